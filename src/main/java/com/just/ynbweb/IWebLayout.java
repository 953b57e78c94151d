package com.just.ynbweb;

/** Accepted by the builder; the container passes none. */
public interface IWebLayout {
}
