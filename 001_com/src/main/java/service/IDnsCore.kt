package service

/** The HTTP DNS engine of a HeyCenter, registered there as a component. */
interface IDnsCore
