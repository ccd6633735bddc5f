/*
 * An enum with the single constant NEGATIVE.
 */
package com.torrilio.parallax;

enum Direction {
	NEGATIVE
}
