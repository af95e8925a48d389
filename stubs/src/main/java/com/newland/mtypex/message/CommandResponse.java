// Stands in for the device SDK's com.newland.mtypex.message.CommandResponse, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.message;

public class CommandResponse {
}
