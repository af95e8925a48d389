/*
 * Maps 886 names to fixed int values and does nothing else: there are no methods, no state that
 * changes and no order of calls, so a caller reads a field and passes the number on. Values come
 * in numeric blocks whose order differs from the order of the text, so a field's neighbour on the
 * page is often not its numeric neighbour. Several names differ only by letter case, an underscore
 * or one letter and still hold different numbers, so the exact spelling decides which value a
 * caller gets.
 */
package com.cloud.qd.basis;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one;
 * nothing needs an instance, since every field is static. Reading one of these constant fields
 * does not start class initialization, and there is no static initializer to run anyway.
 */
public final class R$string {
    /**
     * Each field is a static final int with a literal initializer, so it is a constant expression:
     * it can be a switch case label, and Java copies the number into every class that reads it, so
     * a changed value reaches a caller only once that caller is rebuilt. Below, "…563" is
     * shorthand for 2131165563. This value ends a run with goodsOutOfLimit (…560),
     * ingoodsOutOfLimit (…561) and outgoodsOutOfLimit (…562).
     */
    public static final int AtypeOutOfLimit = 2131165563;
    /**
     * The fifteen BakDlyOrderEntity fields hold every value from …411 to …425 exactly once, but
     * not in text order: ObjectOrderInView is lowest at …411, total next at …412 and style highest
     * at …425. Because they are distinct, all fifteen can label cases of one switch without a
     * duplicate-label error.
     */
    public static final int BakDlyOrderEntity_Afullname = 2131165416;
    public static final int BakDlyOrderEntity_Ausercode = 2131165417;
    /**
     * DiscountPrice (…422) lies between price (…421) and commment (…423), while discount is a
     * separate field at …424; the number follows the exact name only.
     */
    public static final int BakDlyOrderEntity_DiscountPrice = 2131165422;
    public static final int BakDlyOrderEntity_ObjectOrderInView = 2131165411;
    public static final int BakDlyOrderEntity_PtypeId = 2131165413;
    public static final int BakDlyOrderEntity_Qty = 2131165419;
    public static final int BakDlyOrderEntity_Unit1 = 2131165420;
    /**
     * ausercode (…415) and Ausercode (…417) differ only in the case of the first letter; Java
     * names are case-sensitive, so both exist, and typing the wrong case yields a number two away
     * instead of a compile error.
     */
    public static final int BakDlyOrderEntity_ausercode = 2131165415;
    public static final int BakDlyOrderEntity_commment = 2131165423;
    public static final int BakDlyOrderEntity_discount = 2131165424;
    public static final int BakDlyOrderEntity_pfullname = 2131165418;
    public static final int BakDlyOrderEntity_price = 2131165421;
    public static final int BakDlyOrderEntity_pusercode = 2131165414;
    public static final int BakDlyOrderEntity_style = 2131165425;
    public static final int BakDlyOrderEntity_total = 2131165412;
    /**
     * The four BakPtypeStockEntity fields take …426 to …429, straight after the BakDlyOrderEntity
     * block ends at …425; pfullname (…427) sits below Qty (…428) even though it comes after it in
     * the text.
     */
    public static final int BakPtypeStockEntity_PtypeId = 2131165426;
    public static final int BakPtypeStockEntity_Qty = 2131165428;
    public static final int BakPtypeStockEntity_pfullname = 2131165427;
    public static final int BakPtypeStockEntity_style = 2131165429;
    /**
     * The sixteen BtypeEntity fields fill …437 to …452 with no gap and no repeat; Id is lowest at
     * …437, remark highest at …452. The seven values between this block and the stock block, …430
     * to …436, belong to the StockCheckEntity fields declared much further down.
     */
    public static final int BtypeEntity_APTOTAL = 2131165442;
    public static final int BtypeEntity_ARTOTAL = 2131165441;
    public static final int BtypeEntity_Id = 2131165437;
    public static final int BtypeEntity_Name = 2131165440;
    public static final int BtypeEntity_address = 2131165451;
    public static final int BtypeEntity_bcategoryid = 2131165439;
    public static final int BtypeEntity_bcategoryname = 2131165438;
    public static final int BtypeEntity_finalTOTAL = 2131165443;
    /**
     * people1 (…445) and people1phone (…446), then people2 (…447) and people2phone (…448), put
     * each name one below its phone field; phone itself is …444.
     */
    public static final int BtypeEntity_people1 = 2131165445;
    public static final int BtypeEntity_people1phone = 2131165446;
    public static final int BtypeEntity_people2 = 2131165447;
    public static final int BtypeEntity_people2phone = 2131165448;
    public static final int BtypeEntity_phone = 2131165444;
    public static final int BtypeEntity_postcode = 2131165450;
    public static final int BtypeEntity_remark = 2131165452;
    public static final int BtypeEntity_taxnumber = 2131165449;
    /**
     * The eight ContactDetailUC fields use …526 to …533; EmptyUnit is lowest at …526 and
     * NewSuccessful (…532) sits one below NewFailure (…533). EMptyType is spelled with a capital
     * M, and only that spelling compiles.
     */
    public static final int ContactDetailUC_EMptyType = 2131165528;
    public static final int ContactDetailUC_EmptyContact = 2131165527;
    public static final int ContactDetailUC_EmptyContactName = 2131165529;
    public static final int ContactDetailUC_EmptyUnit = 2131165526;
    public static final int ContactDetailUC_Mobile = 2131165530;
    public static final int ContactDetailUC_MobleExist = 2131165531;
    public static final int ContactDetailUC_NewFailure = 2131165533;
    public static final int ContactDetailUC_NewSuccessful = 2131165532;
    /**
     * The nine Customer fields span …534 to …542. Three names read alike yet hold different
     * numbers: ErrorTime …539, TimeError …541 and TimeEmpty …542, so swapping the word order
     * selects another value.
     */
    public static final int Customer_DeleteFailure = 2131165536;
    public static final int Customer_DeleteSuccessful = 2131165534;
    public static final int Customer_EmailExeist = 2131165535;
    public static final int Customer_EmptyKpi = 2131165540;
    public static final int Customer_EmptyName = 2131165538;
    public static final int Customer_ErrorTime = 2131165539;
    public static final int Customer_TimeEmpty = 2131165542;
    public static final int Customer_TimeError = 2131165541;
    public static final int Customer_checkDelete = 2131165537;
    /**
     * DlyNdxEntity (capital N) holds …407 to …410, right below the BakDlyOrderEntity block at
     * …411. Its isUploadDes (…410) is distinct from DlyNdxOrderEntity_isUploadDes (…405),
     * DlyndxEntity_isUploadDes (…362) and StockCheckEntity_isUploadDes (…433).
     */
    public static final int DlyNdxEntity_isUploadDes = 2131165410;
    public static final int DlyNdxEntity_kfullname = 2131165408;
    public static final int DlyNdxEntity_summary = 2131165409;
    public static final int DlyNdxEntity_vchTypeDes = 2131165407;
    /**
     * The twenty DlyNdxOrderEntity fields fill …386 to …406 except …403, which belongs to
     * DlyndxOrderEntity_Total below, spelled with a lower-case n. Writing DlyNdxOrderEntity_Total,
     * as its neighbours' pattern suggests, is a compile error, not a route to …403.
     */
    public static final int DlyNdxOrderEntity_Comment = 2131165390;
    public static final int DlyNdxOrderEntity_Date = 2131165386;
    public static final int DlyNdxOrderEntity_Defdiscount = 2131165402;
    public static final int DlyNdxOrderEntity_ModifiedOn = 2131165404;
    public static final int DlyNdxOrderEntity_Number = 2131165388;
    public static final int DlyNdxOrderEntity_OrderOverDes = 2131165400;
    public static final int DlyNdxOrderEntity_ToDate = 2131165401;
    public static final int DlyNdxOrderEntity_bfullname = 2131165394;
    public static final int DlyNdxOrderEntity_bname = 2131165395;
    public static final int DlyNdxOrderEntity_btypeid = 2131165391;
    public static final int DlyNdxOrderEntity_department = 2131165392;
    public static final int DlyNdxOrderEntity_departmentName = 2131165393;
    public static final int DlyNdxOrderEntity_efullname = 2131165397;
    public static final int DlyNdxOrderEntity_etyppeid = 2131165396;
    public static final int DlyNdxOrderEntity_isUploadDes = 2131165405;
    public static final int DlyNdxOrderEntity_isprintDes = 2131165406;
    public static final int DlyNdxOrderEntity_kfullname = 2131165399;
    public static final int DlyNdxOrderEntity_ktypeid = 2131165398;
    public static final int DlyNdxOrderEntity_summary = 2131165389;
    public static final int DlyNdxOrderEntity_vchTypeDes = 2131165387;
    /**
     * The thirty-nine DlyndxEntity fields (lower-case n) cover …346 to …385 except …378, which
     * belongs to DlyndxOrderEntity_goodsCount. The Change fields have their own numeric order:
     * ChangeTotal …366, ChangeAmount …367, ChangeoutAmount …368, ChangeinAmount …369,
     * Changeoutqunity …370, Changeinqunity …371, so by value out comes before in, though in comes
     * first in the text.
     */
    public static final int DlyndxEntity_ChangeAmount = 2131165367;
    public static final int DlyndxEntity_ChangeTotal = 2131165366;
    public static final int DlyndxEntity_ChangeinAmount = 2131165369;
    public static final int DlyndxEntity_Changeinqunity = 2131165371;
    public static final int DlyndxEntity_ChangeoutAmount = 2131165368;
    public static final int DlyndxEntity_Changeoutqunity = 2131165370;
    /**
     * Date (…346) is the lowest DlyndxEntity value. The block begins right after valueValidMax
     * (…345), so empty_string (…342) through FeePayTotal (…385) form one unbroken run across
     * differently named groups.
     */
    public static final int DlyndxEntity_Date = 2131165346;
    public static final int DlyndxEntity_Discount = 2131165355;
    public static final int DlyndxEntity_FeeBtypeID = 2131165380;
    public static final int DlyndxEntity_FeePayTotal = 2131165385;
    public static final int DlyndxEntity_Feeatypeid = 2131165384;
    /**
     * GatheringDate (…379) is followed by the six fee fields from FeeBtypeID (…380) to FeePayTotal
     * (…385); their first letter switches between F and f, and only the casing declared here
     * compiles.
     */
    public static final int DlyndxEntity_GatheringDate = 2131165379;
    public static final int DlyndxEntity_IsHang = 2131165364;
    public static final int DlyndxEntity_Number = 2131165347;
    public static final int DlyndxEntity_Total = 2131165356;
    /**
     * The suffix 2 gives no fixed offset: Total2 (…358) is two above Total (…356) with
     * TotalAfterChange (…357) between, while kfullname2, goodsCount2 and totalAfterDiscount2 are
     * each one above their base names (…353, …360, …373).
     */
    public static final int DlyndxEntity_Total2 = 2131165358;
    public static final int DlyndxEntity_TotalAfterChange = 2131165357;
    public static final int DlyndxEntity_aTotal = 2131165375;
    public static final int DlyndxEntity_afullname = 2131165374;
    public static final int DlyndxEntity_bfullname = 2131165351;
    public static final int DlyndxEntity_btypeid = 2131165350;
    public static final int DlyndxEntity_changestylename = 2131165354;
    /**
     * default_customer (…377) and default_supplyunit (…376) are separate from defaultCustomer
     * (…791) and defaultSupplyCompany (…790); the underscore and wording select different numbers.
     */
    public static final int DlyndxEntity_default_customer = 2131165377;
    public static final int DlyndxEntity_default_supplyunit = 2131165376;
    public static final int DlyndxEntity_department = 2131165349;
    public static final int DlyndxEntity_efullname = 2131165348;
    public static final int DlyndxEntity_feeTotal = 2131165383;
    public static final int DlyndxEntity_feeafullname = 2131165382;
    public static final int DlyndxEntity_feebfullname = 2131165381;
    public static final int DlyndxEntity_goodsCount = 2131165359;
    public static final int DlyndxEntity_goodsCount2 = 2131165360;
    public static final int DlyndxEntity_isDeposit = 2131165365;
    public static final int DlyndxEntity_isUploadDes = 2131165362;
    public static final int DlyndxEntity_isprintDes = 2131165363;
    public static final int DlyndxEntity_kfullname = 2131165352;
    public static final int DlyndxEntity_kfullname2 = 2131165353;
    public static final int DlyndxEntity_summary = 2131165361;
    public static final int DlyndxEntity_totalAfterDiscount = 2131165372;
    public static final int DlyndxEntity_totalAfterDiscount2 = 2131165373;
    /**
     * DlyndxOrderEntity_Total (…403) fills the gap in the DlyNdxOrderEntity run and
     * DlyndxOrderEntity_goodsCount (…378) the gap in the DlyndxEntity run, so these two share a
     * spelling but take their numbers from two different blocks.
     */
    public static final int DlyndxOrderEntity_Total = 2131165403;
    public static final int DlyndxOrderEntity_goodsCount = 2131165378;
    /**
     * MaxCharacterNm (…601) and MaxCharacterNm_lenght (…343) share a prefix but lie far apart; the
     * declared spelling lenght is the one callers must use. Message_maxlength is …602 and
     * message_maxlengthError …630.
     */
    public static final int MaxCharacterNm = 2131165601;
    public static final int MaxCharacterNm_lenght = 2131165343;
    /**
     * The Message_ fields (capital M) run from Message_DisplayNews (…545) to Message_ownerexit
     * (…619), interleaved with names such as Please_select (…548) and about_1 (…552); the
     * lower-case message_ fields start where these end, at message_noCheckIn (…620).
     */
    public static final int Message_DatadFailure = 2131165571;
    public static final int Message_DisplayNews = 2131165545;
    public static final int Message_EmailFrom = 2131165599;
    public static final int Message_EmailValidator = 2131165600;
    public static final int Message_NoDelete = 2131165549;
    public static final int Message_NoGPS = 2131165584;
    public static final int Message_StateError = 2131165587;
    /**
     * Message_cancle (…546) is one of several cancel-like names with unrelated numbers: cancel
     * …906, button_cancel …235, bname_cancel …690, base_set_cancel …260, base_upload_image_cancel
     * …257.
     */
    public static final int Message_cancle = 2131165546;
    public static final int Message_catchArea = 2131165583;
    public static final int Message_catching = 2131165579;
    public static final int Message_checkOne = 2131165577;
    public static final int Message_checkTask = 2131165578;
    /**
     * Values …613 to …619 run, in numeric order, through syntoast, checktoast, sucesstoast,
     * updatasucessful, updatafaluire, checkdata and ownerexit, so checkdata (…618) is four above
     * checktoast (…614).
     */
    public static final int Message_checkdata = 2131165618;
    public static final int Message_checktoast = 2131165614;
    public static final int Message_codeYes = 2131165580;
    public static final int Message_contactName = 2131165590;
    public static final int Message_custom = 2131165569;
    public static final int Message_customerCode = 2131165589;
    public static final int Message_customerName = 2131165588;
    public static final int Message_endNull = 2131165582;
    public static final int Message_faliure = 2131165612;
    public static final int Message_field = 2131165547;
    public static final int Message_lastupdatatime = 2131165611;
    public static final int Message_localcache = 2131165603;
    public static final int Message_maxlength = 2131165602;
    public static final int Message_mywork = 2131165566;
    public static final int Message_noInformation = 2131165598;
    public static final int Message_notice = 2131165585;
    public static final int Message_order = 2131165568;
    public static final int Message_orderCollect = 2131165575;
    public static final int Message_ordercode = 2131165592;
    public static final int Message_orderprodect = 2131165574;
    public static final int Message_ownerexit = 2131165619;
    public static final int Message_prodectprice = 2131165576;
    public static final int Message_producedetail = 2131165572;
    public static final int Message_producepamary = 2131165570;
    public static final int Message_producepicture = 2131165573;
    public static final int Message_product = 2131165567;
    public static final int Message_productCount = 2131165593;
    /**
     * The sync-related Message_ values …603 to …612 run in this numeric order: localcache,
     * syncache, showsyndetail, syncachecode, updataserverdec, syn, syncacheproducecode,
     * updataproducedec, lastupdatatime, faliure; the text order does not match.
     */
    public static final int Message_showsyndetail = 2131165605;
    public static final int Message_startNull = 2131165581;
    public static final int Message_sucesstoast = 2131165615;
    public static final int Message_syn = 2131165608;
    public static final int Message_syncache = 2131165604;
    public static final int Message_syncachecode = 2131165606;
    public static final int Message_syncacheproducecode = 2131165609;
    public static final int Message_syntoast = 2131165613;
    public static final int Message_threadeNull = 2131165597;
    public static final int Message_threaderror = 2131165596;
    public static final int Message_updatafaluire = 2131165617;
    public static final int Message_updataproducedec = 2131165610;
    public static final int Message_updataserverdec = 2131165607;
    public static final int Message_updatasucessful = 2131165616;
    public static final int Message_visitcode = 2131165591;
    public static final int Message_youChange = 2131165594;
    public static final int Message_youClose = 2131165595;
    public static final int Message_youDelete = 2131165586;
    /**
     * NotSupplyCompany (…564) and NotCustomer (…565) follow the four OutOfLimit fields (…560 to
     * …563) without a gap, so the run from zeroPtyeWarn (…559) to Message_mywork (…566) crosses
     * several name prefixes.
     */
    public static final int NotCustomer = 2131165565;
    public static final int NotSupplyCompany = 2131165564;
    /**
     * Please_select (…548), Please_owner (…550) and Please_customer (…551) are not consecutive:
     * Message_NoDelete takes …549 between select and owner.
     */
    public static final int Please_customer = 2131165551;
    public static final int Please_owner = 2131165550;
    public static final int Please_select = 2131165548;
    /**
     * The seven StockCheckEntity fields take …430 to …436, the gap between BakPtypeStockEntity
     * (ending …429) and BtypeEntity (starting …437).
     */
    public static final int StockCheckEntity_Date = 2131165430;
    public static final int StockCheckEntity_efullname = 2131165431;
    public static final int StockCheckEntity_isUploadDes = 2131165433;
    public static final int StockCheckEntity_isprintDes = 2131165436;
    public static final int StockCheckEntity_kfullname = 2131165432;
    public static final int StockCheckEntity_remark = 2131165435;
    public static final int StockCheckEntity_summary = 2131165434;
    /**
     * The twelve UM fields hold 2131166058 to 2131166069 once each; Break_Network is lowest and
     * Dialog_InstallAPK highest. They pick up straight after the block declared near the end of
     * the class, which stops at 2131166057.
     */
    public static final int UMAppUpdate = 2131166066;
    public static final int UMBreak_Network = 2131166058;
    public static final int UMDialog_InstallAPK = 2131166069;
    public static final int UMGprsCondition = 2131166064;
    public static final int UMNewVersion = 2131166060;
    public static final int UMNotNow = 2131166067;
    public static final int UMTargetSize = 2131166063;
    public static final int UMToast_IsUpdating = 2131166068;
    public static final int UMUpdateContent = 2131166061;
    public static final int UMUpdateNow = 2131166065;
    public static final int UMUpdateSize = 2131166062;
    public static final int UMUpdateTitle = 2131166059;
    /**
     * Visit_Code (…543) and Visit_Kpi (…544) sit between the Customer block, ending at …542, and
     * Message_DisplayNews at …545.
     */
    public static final int Visit_Code = 2131165543;
    public static final int Visit_Kpi = 2131165544;
    /**
     * about (…313) is unrelated in value to about_1, about_2 and about_3, which are consecutive at
     * …552 to …554 in suffix order.
     */
    public static final int about = 2131165313;
    public static final int about_1 = 2131165552;
    public static final int about_2 = 2131165553;
    public static final int about_3 = 2131165554;
    /**
     * action_settings (2131166034) and hello_world (2131166035) sit above
     * title_activity_activity__sellhb_pos (2131166033) and menu_exit (2131166032); these late
     * values belong to mixed names, not to one prefix.
     */
    public static final int action_settings = 2131166034;
    public static final int add = 2131166024;
    public static final int addContactCompany = 2131165980;
    public static final int add_values = 2131166021;
    public static final int address = 2131165994;
    public static final int afterdiscountAmount = 2131165780;
    public static final int allrepertory = 2131165818;
    public static final int allrepertoryfloat = 2131165819;
    public static final int amend_btn = 2131165212;
    public static final int any_question_call = 2131165332;
    public static final int app_name = 2131165677;
    /**
     * app_settings (…237) opens a run to settings_others_title (…245): scanbar_group_title …238,
     * auto_query …239, the beep, vibrate and scan_timeout preferences …240 to …242,
     * remind_group_title …243, preferences_remind_login …244.
     */
    public static final int app_settings = 2131165237;
    public static final int appendInfo = 2131166005;
    public static final int assistChecksum = 2131165857;
    public static final int author = 2131165728;
    public static final int auto_query = 2131165239;
    public static final int bank = 2131165734;
    /**
     * barCode (…215), goodsBarCode (…847), scanbarcode (2131166029) and barcode_list (2131166017)
     * differ in prefix and case and hold unrelated numbers.
     */
    public static final int barCode = 2131165215;
    public static final int barcode_list = 2131166017;
    /**
     * The bartype fields take …246 to …252, with all_query_records lowest and query_none_code
     * highest; query_failed_title follows at …253.
     */
    public static final int bartype_all_query_records = 2131165246;
    public static final int bartype_anti_counterfeit_info = 2131165249;
    public static final int bartype_commodity_info = 2131165248;
    public static final int bartype_comprehensive_info = 2131165251;
    public static final int bartype_logistics_info = 2131165250;
    public static final int bartype_query_failed = 2131165247;
    public static final int bartype_query_none_code = 2131165252;
    /**
     * base_set_network (…258), base_set_okay (…259) and base_set_cancel (…260) run in that order,
     * and the base_upload_image fields take …254 to …257, so the two base_ groups together fill
     * …254 to …260.
     */
    public static final int base_set_cancel = 2131165260;
    public static final int base_set_network = 2131165258;
    public static final int base_set_okay = 2131165259;
    public static final int base_upload_image_body = 2131165255;
    public static final int base_upload_image_cancel = 2131165257;
    public static final int base_upload_image_keep = 2131165256;
    public static final int base_upload_image_title = 2131165254;
    /**
     * basicInfo (2131166004) sits in a late block with goodsInfo (2131166000), ingoodsInfo
     * (2131166001), outgoodsInfo (2131166002), subjectInfo (2131166003) and appendInfo
     * (2131166005).
     */
    public static final int basicInfo = 2131166004;
    /**
     * The twenty-one bdp_update fields fill …184 to …204 once each; request_net_error holds …184
     * and install_file_not_exist …204. The run continues into unlogin_title (…205) and logout
     * (…206).
     */
    public static final int bdp_update_action_download = 2131165192;
    public static final int bdp_update_action_install = 2131165193;
    public static final int bdp_update_as_action_cancel = 2131165203;
    public static final int bdp_update_as_action_install = 2131165202;
    public static final int bdp_update_as_download_complete = 2131165200;
    public static final int bdp_update_as_install_tip = 2131165201;
    public static final int bdp_update_as_notify_tip = 2131165199;
    public static final int bdp_update_as_notify_title = 2131165198;
    public static final int bdp_update_download_complete = 2131165197;
    /**
     * download_main_tip (…189), install_main_tip (…190) and minor_tip (…191) are consecutive,
     * after the titles: title_download …186, title_install …187, title_as …188.
     */
    public static final int bdp_update_download_main_tip = 2131165189;
    public static final int bdp_update_ignore = 2131165195;
    public static final int bdp_update_install_file_not_exist = 2131165204;
    public static final int bdp_update_install_main_tip = 2131165190;
    public static final int bdp_update_minor_tip = 2131165191;
    public static final int bdp_update_new_download = 2131165196;
    public static final int bdp_update_not_now = 2131165194;
    public static final int bdp_update_request_net_error = 2131165184;
    public static final int bdp_update_tip_waiting = 2131165185;
    public static final int bdp_update_title_as = 2131165188;
    public static final int bdp_update_title_download = 2131165186;
    public static final int bdp_update_title_install = 2131165187;
    /**
     * bluetoothPrint (…835) and select_bluetoothprint (…666) differ in prefix and case and are
     * separate keys.
     */
    public static final int bluetoothPrint = 2131165835;
    /**
     * The bname_ fields do not share one block: bname_tig_title …684, bname_yes …685, bname_no
     * …686, bname_sure …687 and bname_sure_QRC …688 are consecutive, but bname_addSubject is …960
     * and bname_colorsize 2131166020.
     */
    public static final int bname_addSubject = 2131165960;
    public static final int bname_addgoods = 2131165745;
    public static final int bname_cancel = 2131165690;
    public static final int bname_colorsize = 2131166020;
    public static final int bname_delete = 2131165691;
    public static final int bname_execute = 2131165750;
    public static final int bname_exit = 2131165695;
    public static final int bname_link = 2131165711;
    public static final int bname_login = 2131165696;
    public static final int bname_logoff = 2131165697;
    public static final int bname_no = 2131165686;
    public static final int bname_pay_select = 2131165689;
    public static final int bname_refresh = 2131165712;
    public static final int bname_return = 2131165708;
    public static final int bname_save = 2131165707;
    public static final int bname_scan = 2131165693;
    public static final int bname_scanContinue = 2131165692;
    public static final int bname_scanOneByOne = 2131165694;
    public static final int bname_scanmoreGoods = 2131165738;
    public static final int bname_selectmoreGoods = 2131165739;
    public static final int bname_sure = 2131165687;
    public static final int bname_sure_QRC = 2131165688;
    public static final int bname_tig_title = 2131165684;
    public static final int bname_upload = 2131165709;
    public static final int bname_yes = 2131165685;
    public static final int browse_web = 2131165214;
    /**
     * btypeNumValid (…510) closes the run opened by goodsNumValid (…507), with noinGoods (…508)
     * and nooutGoods (…509) between.
     */
    public static final int btypeNumValid = 2131165510;
    /**
     * The four button_ fields are consecutive in a different order from the text: done …233, ok
     * …234, cancel …235, back …236; button_scan (…949) shares the prefix only.
     */
    public static final int button_back = 2131165236;
    public static final int button_cancel = 2131165235;
    public static final int button_done = 2131165233;
    public static final int button_ok = 2131165234;
    public static final int button_scan = 2131165949;
    public static final int buyCompany = 2131165787;
    public static final int cache = 2131165901;
    /**
     * cache_max_day, cache_min_day, cache_max_print and cache_min_print hold …907 to …910; they
     * are keys, so cache_max_day is 2131165907, not a count of days. The run from cache (…901) to
     * toast_cache_day_error (…911) also holds day, default_day, no_cache_tip, syn_data and cancel.
     */
    public static final int cache_max_day = 2131165907;
    public static final int cache_max_print = 2131165909;
    public static final int cache_min_day = 2131165908;
    public static final int cache_min_print = 2131165910;
    public static final int call_400 = 2131165210;
    public static final int call_num = 2131165208;
    public static final int cancel = 2131165906;
    public static final int changeAmount = 2131165778;
    public static final int changeOpinionWarn = 2131165517;
    public static final int changeUser = 2131165875;
    public static final int changegoodsStyle = 2131165804;
    /**
     * changeinAmount (…802) is one below changeoutAmount (…803), and the Store and qunity pairs
     * keep in before out (…798/…799, …800/…801), the reverse of the DlyndxEntity Change fields,
     * where out is one below in.
     */
    public static final int changeinAmount = 2131165802;
    public static final int changeinStore = 2131165798;
    public static final int changeinqunity = 2131165800;
    public static final int changeoutAmount = 2131165803;
    public static final int changeoutStore = 2131165799;
    public static final int changeoutqunity = 2131165801;
    public static final int check = 2131165808;
    /**
     * checkIn (…963) and checkOut (…964) are apart from message_checkInOk …622, message_checkOutOk
     * …623, message_checkInFailed …624 and message_checkOutFailed …625, whose values interleave In
     * and Out.
     */
    public static final int checkIn = 2131165963;
    public static final int checkOut = 2131165964;
    public static final int checkSelect = 2131165828;
    public static final int checkStock = 2131165829;
    public static final int checkUser_failed = 2131165953;
    public static final int check_agree = 2131165978;
    public static final int check_new_version = 2131165334;
    public static final int check_operate_history = 2131165894;
    public static final int check_rejectTo = 2131165979;
    public static final int check_sum = 2131165856;
    public static final int checktable = 2131165723;
    public static final int checktable_input_valueError = 2131165652;
    public static final int checkversion_failed = 2131165952;
    public static final int choose_img = 2131165303;
    public static final int choose_img_btn = 2131165304;
    /**
     * The late run 2131166018 to 2131166027 holds, in order, clothes_color, clothes_size,
     * bname_colorsize, add_values, x, y, add, new_series, print_type and printFontSize.
     */
    public static final int clothes_color = 2131166018;
    public static final int clothes_size = 2131166019;
    public static final int code_info = 2131165219;
    public static final int code_type = 2131165218;
    public static final int commodity_amend = 2131165285;
    public static final int commodity_amend_failed = 2131165286;
    public static final int commodity_code = 2131165220;
    public static final int commodity_name_btn = 2131165297;
    public static final int commodity_specification = 2131165299;
    /**
     * companyName (…912) and companyname (…984) differ only by one letter's case, as do
     * companyPhone (…914) and companyphone (…985); Java treats each pair as two fields with
     * different numbers.
     */
    public static final int companyAddress = 2131165918;
    public static final int companyAddress_value = 2131165919;
    /**
     * companyId …986, companyType …987, companyPeople …988, companyPeople1 …989, then phone …990
     * before companyPeople2 …991: the numbered suffixes do not give consecutive values.
     */
    public static final int companyId = 2131165986;
    public static final int companyName = 2131165912;
    public static final int companyName_value = 2131165913;
    public static final int companyPeople = 2131165988;
    public static final int companyPeople1 = 2131165989;
    public static final int companyPeople2 = 2131165991;
    public static final int companyPhone = 2131165914;
    /**
     * Each _value field is one above its base: companyName_value …913, companyPhone_value …915,
     * companyAddress_value …919; companyPhoneQQ (…917) is one above companyQQ (…916).
     */
    public static final int companyPhoneQQ = 2131165917;
    public static final int companyPhone_value = 2131165915;
    public static final int companyQQ = 2131165916;
    public static final int companySelect = 2131165824;
    public static final int companyType = 2131165987;
    public static final int companycategoryname = 2131165653;
    public static final int companyname = 2131165984;
    public static final int companyphone = 2131165985;
    public static final int confirm = 2131165996;
    /**
     * The ten confirmEntity fields cover …462 to …471: stateDes …462, serial …463, then the
     * inPartner, outPartner, goods and warehouse pairs, each Code one below its Name.
     */
    public static final int confirmEntity_goodsCode = 2131165468;
    public static final int confirmEntity_goodsName = 2131165469;
    public static final int confirmEntity_inPartnerCode = 2131165464;
    public static final int confirmEntity_inPartnerName = 2131165465;
    public static final int confirmEntity_outPartnerCode = 2131165466;
    public static final int confirmEntity_outPartnerName = 2131165467;
    public static final int confirmEntity_serial = 2131165463;
    public static final int confirmEntity_stateDes = 2131165462;
    public static final int confirmEntity_warehouseCode = 2131165470;
    public static final int confirmEntity_warehouseName = 2131165471;
    /**
     * configfileError1 and configfileError2 hold …485 and …486; the run goes on through
     * loginmessage (…487), nolimit (…488), morewait (…489) and the connection fields from …490.
     */
    public static final int configfileError1 = 2131165485;
    public static final int configfileError2 = 2131165486;
    public static final int connect = 2131165942;
    /**
     * connectError (…490), connectFailed (…491) and connect_failed (…322) read alike; using
     * connect_failed where connectFailed was meant gives a number 169 lower with no compile error.
     */
    public static final int connectError = 2131165490;
    public static final int connectFailed = 2131165491;
    public static final int connect_failed = 2131165322;
    public static final int connecting_title = 2131165698;
    public static final int connectionprint = 2131165656;
    public static final int connectprintok = 2131165472;
    public static final int connetTimeOut = 2131165492;
    public static final int contactCompany = 2131165809;
    public static final int contactCompanyName = 2131165813;
    public static final int contactCompanyNum = 2131165810;
    public static final int contactUs = 2131165833;
    public static final int copyright = 2131165920;
    public static final int costPrice = 2131165859;
    public static final int count = 2131165761;
    public static final int customer = 2131165967;
    /**
     * customerFinalBalance (…866) is one below customerBalance (…867), and customerPayBalance
     * (…869) is two above it with pureProfit (…868) between.
     */
    public static final int customerBalance = 2131165867;
    public static final int customerFinalBalance = 2131165866;
    public static final int customerId = 2131165840;
    public static final int customerName = 2131165842;
    public static final int customerPayBalance = 2131165869;
    public static final int dataError = 2131165496;
    public static final int dataParseError = 2131165495;
    public static final int datainput = 2131165965;
    public static final int datasend = 2131165951;
    public static final int date = 2131165753;
    /**
     * datevalueMax (…506) is one above datevalueMin (…505), but valueMax (…502) is one below
     * valueMin (…503) and valueValidMax (…345) one above valueValidMin (…344), so nothing can rely
     * on Min being below Max among these keys.
     */
    public static final int datevalueMax = 2131165506;
    public static final int datevalueMin = 2131165505;
    public static final int day = 2131165902;
    public static final int decoding = 2131165327;
    public static final int defaultAccount = 2131165789;
    public static final int defaultAuthor = 2131165882;
    public static final int defaultBranch = 2131165883;
    public static final int defaultCustomer = 2131165791;
    public static final int defaultNotifyUser = 2131165792;
    public static final int defaultStock = 2131165881;
    public static final int defaultSupplyCompany = 2131165790;
    public static final int defaultUnit = 2131165998;
    public static final int default_day = 2131165903;
    public static final int default_scan_timeout = 2131165326;
    public static final int del_query_records_btn = 2131165291;
    public static final int department = 2131165775;
    public static final int deposits = 2131165733;
    public static final int deviceDisable = 2131165670;
    public static final int dialog_hint = 2131165232;
    public static final int dialogmsg_deleteData = 2131165873;
    /**
     * dialogmsg_deletegood (…872) and dialogmsg_deletegoods (…871) differ by one trailing letter
     * and by one in value, the plural lower; dialogmsg_uploadbill (…870) and dialogmsg_deleteData
     * (…873) complete the run.
     */
    public static final int dialogmsg_deletegood = 2131165872;
    public static final int dialogmsg_deletegoods = 2131165871;
    public static final int dialogmsg_uploadbill = 2131165870;
    /**
     * discount (…732), goods_discount (…765), discountmoney (…758), discountprice (…773) and
     * discountAmount (…777) are separate literals, so renaming or removing one touches only its
     * own readers.
     */
    public static final int discount = 2131165732;
    public static final int discountAmount = 2131165777;
    public static final int discountmoney = 2131165758;
    public static final int discountprice = 2131165773;
    public static final int dispatchGoodsStore = 2131165796;
    public static final int distributableAmount = 2131165779;
    public static final int docname = 2131165972;
    public static final int doctype = 2131165971;
    public static final int downfile = 2131165896;
    public static final int downloading_new_version = 2131165335;
    /**
     * draftSelectLocal (…826) and draftSelectServer (…827) are adjacent and eleven above
     * draftSelect (…815).
     */
    public static final int draftSelect = 2131165815;
    public static final int draftSelectLocal = 2131165826;
    public static final int draftSelectServer = 2131165827;
    public static final int editContactCompany = 2131165983;
    /**
     * edit_company (2131166015) and edit_goods (2131166016) are apart from editContactCompany
     * (…983) and message_editCompanyOk (…636).
     */
    public static final int edit_company = 2131166015;
    public static final int edit_goods = 2131166016;
    public static final int employeeName = 2131165841;
    public static final int empty_string = 2131165342;
    public static final int endtime = 2131165970;
    public static final int execute = 2131165751;
    public static final int exit = 2131165314;
    /**
     * exit (…314), exit_datainput (…626), menu_exit (2131166032) and bname_exit (…695) share a
     * word, not a block; exit_warn (…699) opens the run logout_warn …700, exit_nosave_warn …701,
     * exit_print_warn …702, updownshow …703, exit_print_warn2 …704, save_local_warn …705.
     */
    public static final int exit_datainput = 2131165626;
    public static final int exit_nosave_warn = 2131165701;
    public static final int exit_print_warn = 2131165702;
    public static final int exit_print_warn2 = 2131165704;
    public static final int exit_warn = 2131165699;
    public static final int failure = 2131165519;
    public static final int fangwei_btn_title = 2131165309;
    public static final int fareAmount = 2131165784;
    public static final int fareWithCompany = 2131165783;
    public static final int firmName = 2131165340;
    public static final int floatunit = 2131165762;
    public static final int fullname = 2131165760;
    public static final int fw_photos_btn_title = 2131165310;
    public static final int gem_noCheck = 2131165628;
    public static final int gem_noOrder = 2131165627;
    public static final int get_coin_title = 2131165306;
    public static final int get_error_toast_body = 2131165305;
    public static final int getnamecard = 2131165981;
    public static final int go_company_web_btn = 2131165308;
    public static final int goods = 2131165737;
    public static final int goodsAccount = 2131165744;
    public static final int goodsBarCode = 2131165847;
    public static final int goodsBatchNum = 2131165849;
    public static final int goodsCategory = 2131165852;
    public static final int goodsDetail = 2131165884;
    public static final int goodsFloatunit = 2131165850;
    public static final int goodsFullName = 2131165836;
    public static final int goodsId = 2131165830;
    public static final int goodsInfo = 2131166000;
    /**
     * goodsName (…851) and goodsNames (…831) differ by one trailing letter but by twenty in value;
     * confirmEntity_goodsName (…469) is a third key.
     */
    public static final int goodsName = 2131165851;
    public static final int goodsNames = 2131165831;
    public static final int goodsNumValid = 2131165507;
    public static final int goodsNums = 2131165742;
    public static final int goodsNums_stockcheck = 2131165743;
    public static final int goodsOrder = 2131165846;
    public static final int goodsOutOfLimit = 2131165560;
    public static final int goodsPrice = 2131165858;
    /**
     * The nine goodsStock fields hold …453 to …461, directly after the BtypeEntity block ends at
     * …452; psoncount (…456) and psoncountfloat (…457) are adjacent.
     */
    public static final int goodsStock_kfullname = 2131165453;
    public static final int goodsStock_pfullname = 2131165454;
    public static final int goodsStock_price = 2131165458;
    public static final int goodsStock_psoncount = 2131165456;
    public static final int goodsStock_psoncountfloat = 2131165457;
    public static final int goodsStock_pusercode = 2131165455;
    public static final int goodsStock_qtychangedInlocal = 2131165461;
    public static final int goodsStock_style = 2131165460;
    public static final int goodsStock_total = 2131165459;
    public static final int goodsSum = 2131165853;
    public static final int goodsSumInlocal = 2131165855;
    public static final int goodsType = 2131165741;
    /**
     * goods_batchNum (2131166009) is 160 above goodsBatchNum (…849). Around it: goods_present
     * 2131166008, printgoods 2131166010, goods_producetime 2131166011, goods_print 2131166012.
     */
    public static final int goods_batchNum = 2131166009;
    public static final int goods_category = 2131165768;
    /**
     * goods_discount (…765) opens a run that goods_style …766, goods_standerd …767, goods_category
     * …768, goods_note …769 and goods_origin …770 continue, in an order that differs from the
     * text.
     */
    public static final int goods_discount = 2131165765;
    public static final int goods_note = 2131165769;
    public static final int goods_origin = 2131165770;
    public static final int goods_present = 2131166008;
    public static final int goods_print = 2131166012;
    public static final int goods_producetime = 2131166011;
    public static final int goods_standerd = 2131165767;
    public static final int goods_style = 2131165766;
    public static final int goodsfloatSum = 2131165854;
    /**
     * gps_closed (…225) and set_gps_btn (…226) are adjacent; Message_NoGPS (…584) is separate.
     */
    public static final int gps_closed = 2131165225;
    public static final int hangSelect = 2131165822;
    public static final int hangState = 2131165749;
    public static final int hello_world = 2131166035;
    public static final int helpword = 2131165823;
    public static final int hint_account = 2131165678;
    public static final int hint_code = 2131165681;
    public static final int hint_pwd = 2131165680;
    public static final int hint_username = 2131165679;
    public static final int historyFile = 2131165962;
    /**
     * The five http_error fields are consecutive, so here the value is 2131165262 plus the digit:
     * http_error_3 is 2131165262 + 3 = 2131165265. The initmessage fields do not follow this
     * pattern.
     */
    public static final int http_error_0 = 2131165262;
    public static final int http_error_1 = 2131165263;
    public static final int http_error_2 = 2131165264;
    public static final int http_error_3 = 2131165265;
    public static final int http_error_4 = 2131165266;
    public static final int image_decode = 2131165318;
    public static final int image_parse = 2131165275;
    public static final int image_progress_tip = 2131165231;
    public static final int ingoodsInfo = 2131166001;
    public static final int ingoodsOutOfLimit = 2131165561;
    /**
     * The initmessage values do not follow their digits: initmessage1 …477, initOpinion …478,
     * ztlistmessage …479, initmessage4 …480, 5 …481, 6 …482, then initmessage2 …483 and
     * initmessage3 …484. Building a value from base plus digit would pick the wrong ones.
     */
    public static final int initOpinion = 2131165478;
    public static final int initmessage1 = 2131165477;
    public static final int initmessage2 = 2131165483;
    public static final int initmessage3 = 2131165484;
    public static final int initmessage4 = 2131165480;
    public static final int initmessage5 = 2131165481;
    public static final int initmessage6 = 2131165482;
    public static final int inputCheckOpinion = 2131166007;
    public static final int input_bar = 2131165271;
    public static final int input_code_numebr = 2131165323;
    public static final int input_error = 2131165270;
    public static final int input_format_title = 2131165221;
    public static final int input_hint = 2131165222;
    public static final int iperror = 2131165498;
    public static final int ipnotNull = 2131165499;
    /**
     * The is… setting fields run from isAutoPostAccount (…874) to isFold (…880), with changeUser
     * at …875 between the first two.
     */
    public static final int isAlertPrint = 2131165877;
    public static final int isAutoPostAccount = 2131165874;
    /**
     * isDeposit (2131166006) and DlyndxEntity_isDeposit (…365) share a suffix, not a block;
     * appendInfo (2131166005) sits just below and inputCheckOpinion (2131166007) just above.
     */
    public static final int isDeposit = 2131166006;
    public static final int isFold = 2131165880;
    public static final int isHangAccount = 2131165876;
    public static final int isUpdown = 2131165878;
    public static final int isUpdownprompt = 2131165879;
    public static final int isnotnull = 2131165500;
    /**
     * The load and history keys run …886 to …894: last_update_data, last_historycachetxt_data,
     * load_base_data, load_historycache_data, operate_history_tip_1 to _3 (2131165889 plus the
     * digit), last_load_data and check_operate_history.
     */
    public static final int last_historycachetxt_data = 2131165887;
    public static final int last_load_data = 2131165893;
    public static final int last_update_data = 2131165886;
    public static final int lastpage = 2131165516;
    public static final int lengthisoutof = 2131165501;
    public static final int linkerror = 2131165494;
    public static final int load_base_data = 2131165888;
    public static final int load_historycache_data = 2131165889;
    public static final int loading = 2131165474;
    public static final int loading_title = 2131165230;
    public static final int location_error = 2131165284;
    public static final int location_postal_code = 2131165261;
    /**
     * login (…682), bname_login (…696) and login_with_account (…268) are separate keys; login sits
     * after hint_code (…681) and before setting (…683).
     */
    public static final int login = 2131165682;
    public static final int login_with_account = 2131165268;
    public static final int loginmessage = 2131165487;
    public static final int logistics_need_login = 2131165269;
    /**
     * logout (…206), menu_logout (2131166031) and bname_logoff (…697) hold unrelated values;
     * menu_logout is one below menu_exit.
     */
    public static final int logout = 2131165206;
    public static final int logout_warn = 2131165700;
    /**
     * mainmenu_taskinput (…713) is followed by tasksearch (…714) and then taskother (…715),
     * reversing the text order of the last two.
     */
    public static final int mainmenu_taskinput = 2131165713;
    public static final int mainmenu_taskother = 2131165715;
    public static final int mainmenu_tasksearch = 2131165714;
    public static final int menu_exit = 2131166032;
    public static final int menu_logout = 2131166031;
    public static final int menu_refresh = 2131165312;
    public static final int merge = 2131165848;
    /**
     * The lower-case message_ fields span …620 to …651. The editCompany and editGoods cases each
     * put Ok, Failed, SaveLocalOk and SaveLocalFailed on four consecutive values (…636 to …639 and
     * …640 to …643), while saveCompanyOk (…632) is followed by newCompanyFailed (…633).
     */
    public static final int message_checkInFailed = 2131165624;
    public static final int message_checkInOk = 2131165622;
    public static final int message_checkOutFailed = 2131165625;
    public static final int message_checkOutOk = 2131165623;
    public static final int message_dateWarn = 2131165651;
    public static final int message_editCompanyFailed = 2131165637;
    public static final int message_editCompanyOk = 2131165636;
    public static final int message_editCompanySaveLocalFailed = 2131165639;
    public static final int message_editCompanySaveLocalOk = 2131165638;
    public static final int message_editGoodsFailed = 2131165641;
    public static final int message_editGoodsOk = 2131165640;
    public static final int message_editGoodsSaveLocalFailed = 2131165643;
    public static final int message_editGoodsSaveLocalOk = 2131165642;
    public static final int message_goodsName_number = 2131165629;
    public static final int message_maxlengthError = 2131165630;
    public static final int message_newCompanyFailed = 2131165633;
    public static final int message_noCheckIn = 2131165620;
    public static final int message_noCheckOut = 2131165631;
    public static final int message_nochooseRole = 2131165621;
    public static final int message_saveCompanyLocalFailed = 2131165635;
    public static final int message_saveCompanyLocalOk = 2131165634;
    public static final int message_saveCompanyOk = 2131165632;
    public static final int message_saveContacts = 2131165648;
    public static final int message_saveGoodsFailed = 2131165645;
    public static final int message_saveGoodsOk = 2131165644;
    public static final int message_saveGoodsSaveLocalFailed = 2131165647;
    public static final int message_saveGoodsSaveLocalOk = 2131165646;
    /**
     * message_scanmax (…649) and message_userlimit (…650) are keys; their numbers carry no maximum
     * scan or user count.
     */
    public static final int message_scanmax = 2131165649;
    public static final int message_userlimit = 2131165650;
    /**
     * money (…757) is followed by number …759, fullname …760, count …761 and floatunit …762, with
     * discountmoney (…758) between money and number.
     */
    public static final int money = 2131165757;
    public static final int more = 2131165216;
    public static final int morewait = 2131165489;
    public static final int msg_camera_framework_bug = 2131165319;
    public static final int msg_uploading = 2131165288;
    public static final int name_at_address = 2131165280;
    public static final int need_scan_barcode_title = 2131165294;
    public static final int newContactCompany = 2131165982;
    public static final int new_series = 2131166025;
    public static final int noInternet = 2131165493;
    public static final int noNextCategory = 2131165954;
    public static final int noSelectStock = 2131165820;
    public static final int no_cache_tip = 2131165904;
    public static final int no_company_data = 2131165295;
    public static final int no_msg = 2131165279;
    public static final int no_network = 2131165224;
    public static final int noexecute = 2131165752;
    public static final int noinGoods = 2131165508;
    public static final int nolimit = 2131165488;
    public static final int none_found = 2131165947;
    public static final int none_paired = 2131165946;
    public static final int nooutGoods = 2131165509;
    public static final int nosearchResult = 2131165555;
    public static final int not_found_picture = 2131165324;
    /**
     * zeroWarn (…556) and zeroPtyeWarn (…559) bracket nullWarn (…557) and nullWarn_btype (…558),
     * forming one run of four.
     */
    public static final int nullWarn = 2131165557;
    public static final int nullWarn_btype = 2131165558;
    public static final int number = 2131165759;
    public static final int onlineAsk = 2131165834;
    public static final int operateSettings = 2131165832;
    public static final int operate_history_tip_1 = 2131165890;
    public static final int operate_history_tip_2 = 2131165891;
    public static final int operate_history_tip_3 = 2131165892;
    public static final int orderSelect = 2131165814;
    public static final int orderType = 2131165756;
    public static final int outgoodsInfo = 2131166002;
    public static final int outgoodsOutOfLimit = 2131165562;
    public static final int parse_done = 2131165276;
    public static final int parse_failed = 2131165325;
    public static final int parse_failed_check_pic = 2131165328;
    public static final int payAccount = 2131165781;
    public static final int payComany = 2131165958;
    /**
     * receiptDoc (…955) sits below payDoc (…956), but payComany (…958) sits below receiptComany
     * (…959), with samePrice (…957) between the pairs.
     */
    public static final int payDoc = 2131165956;
    public static final int payFareAccount = 2131165785;
    public static final int payFareAmount = 2131165786;
    public static final int paydate = 2131165776;
    public static final int payfor = 2131165735;
    public static final int paymentAmount = 2131165782;
    public static final int phone = 2131165990;
    public static final int pic_preview = 2131165329;
    public static final int pic_size = 2131165330;
    public static final int picture = 2131165321;
    public static final int pleasewait = 2131165722;
    public static final int posp_err = 2131165948;
    public static final int postal_code = 2131165289;
    public static final int postcode = 2131165993;
    public static final int preferences_actions_title = 2131165320;
    public static final int preferences_decode_1D_title = 2131165292;
    public static final int preferences_decode_2D_title = 2131165293;
    public static final int preferences_play_beep_title = 2131165240;
    public static final int preferences_remind_login = 2131165244;
    public static final int preferences_scan_timeout = 2131165242;
    public static final int preferences_vibrate_title = 2131165241;
    public static final int preview_2d_code = 2131165267;
    /**
     * goodsPrice (…858), costPrice (…859) and stockPrice (…860) are consecutive; price (…772),
     * goodsStock_price (…458) and BakDlyOrderEntity_price (…421) are separate keys.
     */
    public static final int price = 2131165772;
    public static final int print = 2131165710;
    public static final int printFontSize = 2131166027;
    public static final int printSettings = 2131165793;
    public static final int printState = 2131165748;
    /**
     * print_extras_address …974, phone …975, managerPhone …976 and accessoryPhone …977 follow
     * print_title (…973), while print_extras_numbers (2131166013) and print_isprint (2131166014)
     * sit beside goods_print.
     */
    public static final int print_extras_accessoryPhone = 2131165977;
    public static final int print_extras_address = 2131165974;
    public static final int print_extras_managerPhone = 2131165976;
    public static final int print_extras_numbers = 2131166013;
    public static final int print_extras_phone = 2131165975;
    public static final int print_isprint = 2131166014;
    public static final int print_title = 2131165973;
    public static final int print_type = 2131166026;
    public static final int printgoods = 2131166010;
    /**
     * The progress_log numbers restart per stage: load_1 to load_9 are …921 to …929, update_1 and
     * _2 …930 and …931, upload_1 to _4 …932 to …935, download_5 to _8 …936 to …939,
     * douploadResult_1 and _2 …940 and …941. So download_5 is 2131165936, the first download
     * value.
     */
    public static final int progress_log_douploadResult_1 = 2131165940;
    public static final int progress_log_douploadResult_2 = 2131165941;
    public static final int progress_log_download_5 = 2131165936;
    public static final int progress_log_download_6 = 2131165937;
    public static final int progress_log_download_7 = 2131165938;
    public static final int progress_log_download_8 = 2131165939;
    public static final int progress_log_load_1 = 2131165921;
    public static final int progress_log_load_2 = 2131165922;
    public static final int progress_log_load_3 = 2131165923;
    public static final int progress_log_load_4 = 2131165924;
    public static final int progress_log_load_5 = 2131165925;
    public static final int progress_log_load_6 = 2131165926;
    public static final int progress_log_load_7 = 2131165927;
    public static final int progress_log_load_8 = 2131165928;
    public static final int progress_log_load_9 = 2131165929;
    public static final int progress_log_update_1 = 2131165930;
    public static final int progress_log_update_2 = 2131165931;
    public static final int progress_log_upload_1 = 2131165932;
    public static final int progress_log_upload_2 = 2131165933;
    public static final int progress_log_upload_3 = 2131165934;
    public static final int progress_log_upload_4 = 2131165935;
    public static final int prompt = 2131165475;
    public static final int pureProfit = 2131165868;
    public static final int query_again = 2131165290;
    public static final int query_anti_counterfeit_code = 2131165282;
    public static final int query_commodity_code = 2131165277;
    public static final int query_failed_title = 2131165253;
    public static final int query_logistics_code = 2131165283;
    public static final int query_stock_info = 2131165209;
    public static final int receiptComany = 2131165959;
    public static final int receiptDoc = 2131165955;
    /**
     * receiveMoneyAccount (…794) and receiveMoneyAmount (…795) are adjacent, but receiveMoneyDate
     * is …805; the dispatch and change fields (…796 to …804) lie between.
     */
    public static final int receiveMoneyAccount = 2131165794;
    public static final int receiveMoneyAmount = 2131165795;
    public static final int receiveMoneyDate = 2131165805;
    public static final int receiveStore = 2131165731;
    public static final int recevePay = 2131165844;
    public static final int recordDate = 2131165861;
    public static final int recordId = 2131165862;
    public static final int recordType = 2131165863;
    public static final int recover_documents = 2131165900;
    public static final int reg_btn_agree = 2131165228;
    public static final int reg_btn_disagree = 2131165229;
    public static final int reg_title = 2131165227;
    public static final int rejectgoods_input = 2131165720;
    public static final int rejectgoods_sell = 2131165719;
    /**
     * remark (…774), remark_btn (…300), BtypeEntity_remark (…452) and StockCheckEntity_remark
     * (…435) are four separate keys; remark lies between discountprice (…773) and department
     * (…775).
     */
    public static final int remark = 2131165774;
    public static final int remark_btn = 2131165300;
    public static final int remind_group_title = 2131165243;
    public static final int repertory = 2131165817;
    public static final int report = 2131165825;
    public static final int reportType = 2131165811;
    public static final int report_chart = 2131165807;
    public static final int reportsetting = 2131165812;
    public static final int reset_btn = 2131165302;
    public static final int return_home_page = 2131165281;
    public static final int samePrice = 2131165957;
    public static final int saveFaile = 2131165522;
    public static final int saveOk = 2131165520;
    public static final int save_local_warn = 2131165705;
    public static final int savefailed_print = 2131165521;
    /**
     * scanType (2131166028), scanbarcode (2131166029) and scanSerial (2131166030) form a run of
     * three, so scanSerial is highest despite coming first in the text.
     */
    public static final int scanSerial = 2131166030;
    public static final int scanType = 2131166028;
    public static final int scan_again = 2131165211;
    public static final int scan_result = 2131165213;
    /**
     * scan_timeout (…311), default_scan_timeout (…326) and preferences_scan_timeout (…242) are
     * three separate keys; the scantime_ fields take …315 to …317, after about (…313) and exit
     * (…314).
     */
    public static final int scan_timeout = 2131165311;
    public static final int scanbar_group_title = 2131165238;
    public static final int scanbarcode = 2131166029;
    public static final int scanning = 2131165943;
    public static final int scantime_continue = 2131165317;
    public static final int scantime_dialog_title = 2131165315;
    public static final int scantime_unable_to_decode = 2131165316;
    public static final int search = 2131165806;
    public static final int searchResultNull = 2131165515;
    public static final int searchbyInternet = 2131165839;
    public static final int searching = 2131165333;
    /**
     * The print-selection keys run …657 to …668: selectprint, selectprintbackline,
     * selectprintnumline1 to 6 (2131165658 plus the digit, so numline4 is 2131165662),
     * selectprintway, then the bluetooth, background and pos select fields.
     */
    public static final int select_backgroundprint = 2131165667;
    public static final int select_bluetoothprint = 2131165666;
    public static final int select_device = 2131165950;
    public static final int select_posprint = 2131165668;
    public static final int selectprint = 2131165657;
    public static final int selectprintbackline = 2131165658;
    public static final int selectprintnumline1 = 2131165659;
    public static final int selectprintnumline2 = 2131165660;
    public static final int selectprintnumline3 = 2131165661;
    public static final int selectprintnumline4 = 2131165662;
    public static final int selectprintnumline5 = 2131165663;
    public static final int selectprintnumline6 = 2131165664;
    public static final int selectprintway = 2131165665;
    public static final int sell = 2131165718;
    public static final int sellNumber = 2131165843;
    public static final int sellReport = 2131165845;
    public static final int sellchange = 2131165724;
    public static final int sellorder = 2131165721;
    /**
     * serialNum (…754), serialNumID (…755), serialNumber (…997), serialNumberConfirm (…995) and
     * confirmEntity_serial (…463) are separate; serialNumberConfirm is two below serialNumber,
     * with confirm (…996) between.
     */
    public static final int serialNum = 2131165754;
    public static final int serialNumID = 2131165755;
    public static final int serialNumber = 2131165997;
    public static final int serialNumberConfirm = 2131165995;
    public static final int serverConfig = 2131165885;
    public static final int set_gps_btn = 2131165226;
    public static final int set_network_btn = 2131165223;
    public static final int setting = 2131165683;
    public static final int settings_others_title = 2131165245;
    public static final int show_coin_title = 2131165307;
    /**
     * specification (…338), commodity_specification (…299) and goods_standerd (…767) read alike
     * but hold unrelated numbers.
     */
    public static final int specification = 2131165338;
    public static final int specified_text_search = 2131165207;
    public static final int start_talken = 2131165272;
    public static final int starttime = 2131165969;
    public static final int state = 2131165821;
    public static final int stockFullName = 2131165837;
    public static final int stockPrice = 2131165860;
    public static final int stockSum = 2131165838;
    public static final int storage = 2131165816;
    public static final int subjectInfo = 2131166003;
    public static final int submit = 2131165301;
    public static final int submitGoodsdate = 2131165730;
    public static final int success = 2131165518;
    public static final int success_message = 2131165525;
    /**
     * sum (…740), sumAmount (…864), sumAccount (…865), goodsSum (…853), stockSum (…838) and
     * check_sum (…856) are separate keys; sumAmount is one below sumAccount.
     */
    public static final int sum = 2131165740;
    public static final int sumAccount = 2131165865;
    public static final int sumAmount = 2131165864;
    public static final int sumbmitGoodsdata = 2131165788;
    public static final int summary = 2131165736;
    public static final int supplyCompany = 2131165966;
    public static final int supplyUnits = 2131165729;
    public static final int supportUnit = 2131165771;
    /**
     * taskorder_state …746, sychroState …747, printState …748 and hangState …749 are consecutive;
     * state (…821) and confirmEntity_stateDes (…462) lie elsewhere.
     */
    public static final int sychroState = 2131165747;
    public static final int syn_data = 2131165905;
    public static final int systemsettings = 2131165706;
    public static final int tableInfo = 2131165999;
    public static final int takephoto_video = 2131165961;
    public static final int taskinput = 2131165717;
    public static final int taskinputdispatchGoodsStore = 2131165797;
    public static final int taskinputorder = 2131165716;
    public static final int taskinputorder_date = 2131165725;
    public static final int taskinputorder_date1 = 2131165726;
    public static final int taskinputorder_id = 2131165727;
    public static final int taskorder_state = 2131165746;
    /**
     * taxnumber (…992) and postcode (…993) are adjacent, as are BtypeEntity_taxnumber (…449) and
     * BtypeEntity_postcode (…450); the prefix alone moves each name into another block.
     */
    public static final int taxnumber = 2131165992;
    public static final int text_too_large = 2131165287;
    public static final int tip_useLAN = 2131165655;
    public static final int title_activity_activity__sellhb_pos = 2131166033;
    public static final int title_other_devices = 2131165945;
    public static final int title_paired_devices = 2131165944;
    public static final int toast_cache_day_error = 2131165911;
    public static final int trademark_name = 2131165296;
    public static final int trademark_name_btn = 2131165298;
    /**
     * The twenty-two fields from here down hold 2131166036 to 2131166057 once each: the common_
     * fields take 2131166036 to 2131166043 and the fb_ fields 2131166044 to 2131166057, with
     * contact_info_hint the lowest fb_ value.
     */
    public static final int umeng_common_action_cancel = 2131166040;
    public static final int umeng_common_action_continue = 2131166039;
    public static final int umeng_common_action_info_exist = 2131166036;
    public static final int umeng_common_action_pause = 2131166038;
    public static final int umeng_common_download_failed = 2131166043;
    public static final int umeng_common_download_notification_prefix = 2131166041;
    public static final int umeng_common_info_interrupt = 2131166037;
    public static final int umeng_common_network_break_alert = 2131166042;
    public static final int umeng_fb_back = 2131166046;
    public static final int umeng_fb_contact_info = 2131166049;
    public static final int umeng_fb_contact_info_hint = 2131166044;
    public static final int umeng_fb_contact_title = 2131166048;
    public static final int umeng_fb_contact_update_at = 2131166045;
    /**
     * The two notification_content_formatter fields are adjacent, 2131166056 for the single form
     * and 2131166057 for the multiple form, the highest value of this group.
     */
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131166057;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131166056;
    public static final int umeng_fb_notification_ticker_text = 2131166054;
    public static final int umeng_fb_powered_by = 2131166055;
    public static final int umeng_fb_reply_content_default = 2131166052;
    public static final int umeng_fb_reply_content_hint = 2131166050;
    public static final int umeng_fb_reply_date_default = 2131166053;
    public static final int umeng_fb_send = 2131166051;
    public static final int umeng_fb_title = 2131166047;
    public static final int un_found_talken_app = 2131165273;
    /**
     * unit (…763) and unit_relation (…764) are adjacent; defaultUnit (…998), supportUnit (…771)
     * and BakDlyOrderEntity_Unit1 (…420) are separate keys.
     */
    public static final int unit = 2131165763;
    public static final int unit_relation = 2131165764;
    /**
     * unknow (…274) and unknow_commodity_code (…278) are four apart, with image_parse, parse_done
     * and query_commodity_code (…275 to …277) between.
     */
    public static final int unknow = 2131165274;
    public static final int unknow_commodity_code = 2131165278;
    public static final int unlogin = 2131165217;
    public static final int unlogin_title = 2131165205;
    public static final int up_content_1 = 2131165339;
    /**
     * updataOK (…523) and updataFaile (…524) follow saveOk …520, savefailed_print …521 and
     * saveFaile …522; update_failed (…337) is a separate key.
     */
    public static final int updataFaile = 2131165524;
    public static final int updataOK = 2131165523;
    public static final int update_failed = 2131165337;
    public static final int updownshow = 2131165703;
    public static final int upload_checkindata = 2131165899;
    public static final int upload_documents = 2131165898;
    public static final int upload_input_hint = 2131165331;
    public static final int upload_message = 2131165341;
    public static final int upload_success = 2131165897;
    /**
     * uploadfile …895, downfile …896, upload_success …897, upload_documents …898,
     * upload_checkindata …899 and recover_documents …900 are consecutive; upload_input_hint (…331)
     * and upload_message (…341) lie elsewhere.
     */
    public static final int uploadfile = 2131165895;
    public static final int userRightNow = 2131165675;
    public static final int valueInvalidNumber = 2131165512;
    public static final int valueMax = 2131165502;
    public static final int valueMin = 2131165503;
    public static final int valueMorethan = 2131165511;
    public static final int valueNotValid = 2131165513;
    public static final int valueToValid = 2131165504;
    public static final int valueTotalNotValid = 2131165514;
    public static final int valueValidMax = 2131165345;
    public static final int valueValidMin = 2131165344;
    /**
     * The view_ fields interleave with other names: view_setmessage …669, deviceDisable …670,
     * view_password …671, view_server …672, view_opinion …673, view_username …674, userRightNow
     * …675, view_pwd …676, then app_name …677 and the hint_ fields …678 to …681.
     */
    public static final int view_opinion = 2131165673;
    public static final int view_password = 2131165671;
    public static final int view_pwd = 2131165676;
    public static final int view_server = 2131165672;
    public static final int view_setmessage = 2131165669;
    public static final int view_username = 2131165674;
    /**
     * wait (…473), loading (…474), prompt (…475) and warn (…476) follow connectprintok (…472),
     * which comes right after the confirmEntity block ends at …471; warning (…654) and waitcheck
     * (…968) are separate.
     */
    public static final int wait = 2131165473;
    public static final int waitcheck = 2131165968;
    public static final int warn = 2131165476;
    public static final int warning = 2131165654;
    public static final int wrong_code_format = 2131165336;
    public static final int x = 2131166022;
    public static final int y = 2131166023;
    public static final int zeroPtyeWarn = 2131165559;
    public static final int zeroWarn = 2131165556;
    public static final int ztlistmessage = 2131165479;
    public static final int zxingcodeReadError = 2131165497;
}
