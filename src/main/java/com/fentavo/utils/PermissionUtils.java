/*
 * Declares an empty class with no fields or methods.
 */
package com.fentavo.utils;

public class PermissionUtils {
}
