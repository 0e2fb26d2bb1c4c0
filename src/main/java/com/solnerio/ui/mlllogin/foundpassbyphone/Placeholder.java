/*
 * Empty package-private class with no fields or methods.
 */
package com.solnerio.ui.mlllogin.foundpassbyphone;

class Placeholder {
}
