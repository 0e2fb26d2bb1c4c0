/*
 * Names the option key for the platform identity setting.
 */
package com.rallelin.sdk.constants;

public interface OptionsKeyConstants {
    String PLATFORM_IDENTITY_KEY = "platformIdentity";
}
