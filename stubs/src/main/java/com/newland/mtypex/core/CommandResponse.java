// Stands in for the device SDK's com.newland.mtypex.core.CommandResponse, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.core;

public class CommandResponse {
}
