package halloween.data.module

/**
 * Header row of the success page; it carries no data.
 */
class HalloweenSuccessItem
