/*
 * Empty abstract base that marks subclasses as Stoppable, adding no members.
 */
package com.newland.mtypex.conn;

import com.newland.mtypex.core.Stoppable;

public abstract class BaseChannel implements Stoppable {
}
