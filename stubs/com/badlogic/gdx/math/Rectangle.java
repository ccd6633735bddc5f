/* Stand-in for libgdx (renderer side): an axis-aligned rectangle. */
package com.badlogic.gdx.math;

public final class Rectangle {
	/** x */
	public float a;
	/** y */
	public float b;
	/** width */
	public float c;
	/** height */
	public float d;

	public Rectangle() {
	}

	public Rectangle(float x, float y, float width, float height) {
		a(x, y, width, height);
	}

	public void a(float x, float y, float width, float height) {
		a = x;
		b = y;
		c = width;
		d = height;
	}

	/** Whether the two overlap. */
	public boolean a(Rectangle r) {
		return a < r.a + r.c && a + c > r.a && b < r.b + r.d && b + d > r.b;
	}

	/** Takes the other's values. */
	public void b(Rectangle r) {
		a(r.a, r.b, r.c, r.d);
	}

	public void a(float x) {
		a = x;
	}

	public void b(float y) {
		b = y;
	}

	public float a() {
		return a;
	}

	public float b() {
		return b;
	}

	@Override
	public String toString() {
		return "[" + a + "," + b + "," + c + "," + d + "]";
	}
}
