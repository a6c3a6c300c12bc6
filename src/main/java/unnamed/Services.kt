package unnamed

/** The app module's services: one plain singleton, and one also found under its contract. */
interface ServiceContract

class SingletonService

class BoundService : ServiceContract
