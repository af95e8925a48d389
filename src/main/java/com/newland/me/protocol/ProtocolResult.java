/*
 * Final, empty subclass of CommandResponse that adds no state or behaviour of its own.
 */
package com.newland.me.protocol;

import com.newland.mtypex.core.CommandResponse;

public final class ProtocolResult extends CommandResponse{

}
