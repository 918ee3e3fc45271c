package com.quaberia.diy.theme.preview

/**
 * Has no members. Each control layout only stores an optional instance.
 */
interface DiyListener {
}
