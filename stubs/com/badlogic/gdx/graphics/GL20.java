/* Stand-in for libgdx (renderer side): a GL20 context, never available here. */
package com.badlogic.gdx.graphics;

public interface GL20 {
}
