package com.zalvinia.trinkrechner.animation;

/**
 * LEFT_RIGHT moves the screens to the right, RIGHT_LEFT to the left.
 */
public enum SlideDirection {
    LEFT_RIGHT,
    RIGHT_LEFT
}
