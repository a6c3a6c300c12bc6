package unnamed

/** A key action on the calculator's text. */
sealed interface CalcAction

/** Puts the live result into the text. */
data object ShowResultAction : CalcAction

class CharInputAction(@JvmField val symbol: Char) : CalcAction

data object ClearAction : CalcAction

data object BackspaceAction : CalcAction

class SetTextAction(@JvmField val text: String) : CalcAction
