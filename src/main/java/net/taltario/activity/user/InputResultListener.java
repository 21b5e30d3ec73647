/*
 * Callback that receives the text a user confirmed in an input; the save listeners here implement
 * it.
 */
package net.taltario.activity.user;

interface InputResultListener {

    void onInputConfirmed(String input);
}
