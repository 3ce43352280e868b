/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralnonex.tvsdk;

class EnumSwitchMap
{
}
