/*
 * Declares an empty final class with no members or behavior.
 */
package com.zalvinia.awllibrary_android;

public final class Placeholder {}
