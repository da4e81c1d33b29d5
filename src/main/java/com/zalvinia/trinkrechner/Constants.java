/*
 * Declares an empty final class with no fields or methods.
 */
package com.zalvinia.trinkrechner;

public final class Constants {

}
