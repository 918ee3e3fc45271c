/*
 * Reports whether loading the button itemId succeeded, plus its possibly null ButtonInfo.
 */
package com.quaberia.diy.theme.res.button.model

data class LoadButtonResult(val itemId: String, val hasSuccess: Boolean, val info: ButtonInfo?)
