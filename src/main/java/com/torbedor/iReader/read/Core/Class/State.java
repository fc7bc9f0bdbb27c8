package com.torbedor.iReader.read.Core.Class;

/**
 * The reading state a comic reader keeps for the comic open in it.
 */
public class State {
}
