/*
 * Declares an empty package-private abstract class with no members.
 */
package com.lorriro.artiaudio;

abstract class AbstractStub {
}
