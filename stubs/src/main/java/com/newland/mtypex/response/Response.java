// Stands in for the device SDK's com.newland.mtypex.response.Response, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.response;

public class Response {
}
