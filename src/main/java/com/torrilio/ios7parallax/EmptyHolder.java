/*
 * Declares an empty final class with no fields, methods or explicit constructors.
 */
package com.torrilio.ios7parallax;

public final class EmptyHolder
{
}
