/*
 * Hooks that vet and follow a switch from one account to another.
 */
package com.torbedor.iReader.account;

public interface AccountChangeListener
{
    boolean onBeforeAccountChange(String preAccount, String curAccount);
    boolean onAfterAccountChange(String preAccount, String curAccount);
}
