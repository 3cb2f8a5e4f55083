/*
 * Declares an empty class with no fields or methods.
 */
package com.rennedex.minecoloniesefbiped.common.compat;

public class MageSpellCastEvents {
}
