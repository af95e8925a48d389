// Stands in for the device SDK's com.newland.mtypex.response.CommandResponse, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.response;

public class CommandResponse {
}
