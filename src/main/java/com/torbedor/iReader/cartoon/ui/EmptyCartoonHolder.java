package com.torbedor.iReader.cartoon.ui;

/**
 * Has no fields or methods, so an instance carries no state.
 */
class EmptyCartoonHolder {
}
