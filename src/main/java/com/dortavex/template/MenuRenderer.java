package com.dortavex.template;

/**
 * Made by the game canvas, which calls nothing on it.
 */
public final class MenuRenderer {
}
