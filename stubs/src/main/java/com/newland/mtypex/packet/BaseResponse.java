// Stands in for the device SDK's com.newland.mtypex.packet.BaseResponse, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.packet;

public class BaseResponse {
}
