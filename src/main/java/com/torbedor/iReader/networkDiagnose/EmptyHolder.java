/*
 * An empty package-private class that holds no state or behaviour.
 */
package com.torbedor.iReader.networkDiagnose;

class EmptyHolder {
}
