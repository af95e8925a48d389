/*
 * Empty class that declares no fields or methods.
 */
package com.newland.mtype.codes;

public class Reserved {

}
