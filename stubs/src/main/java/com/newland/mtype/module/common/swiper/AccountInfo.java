// Stands in for the device SDK's com.newland.mtype.module.common.swiper.AccountInfo, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.swiper;

public class AccountInfo {
	public AccountInfo(String acctNo, String cardData) {
	}
}
