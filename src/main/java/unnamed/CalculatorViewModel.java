/*
 * Holds the calculator's editable input text and turns each CalcAction into an edit of it. onInput
 * dispatches on the action type: character input is inserted at the cursor, with rules for
 * operators, minus and decimal points; clear empties the text; backspace removes the character
 * before a collapsed cursor; show-result and set-text replace the whole text. The display text
 * comes from the expression state, which starts empty, and showResult starts false and is exposed
 * read-only through showResultState. Each edit goes through startEdit and commit on textState,
 * with finishEdit in a finally block so it runs even when the edit throws.
 */
package unnamed;

import android.app.Application;

public final class CalculatorViewModel extends AppViewModel {

    public final Application application;

    public final EditableText textState;

    public final MutableValue expression;

    public final MutableValueHolder showResult;

    public final ReadOnlyFlow showResultState;

    public CalculatorViewModel(Application application) {
        this.application = application;
        // Starts with empty text and a zero-length selection at offset 0.
        this.textState = new EditableText("", TextRanges.range(0, 0));
        this.expression = States.newState("");
        MutableValueHolder showResultFlow = ThemeSetup.newStateFlow(Boolean.FALSE);
        this.showResult = showResultFlow;
        this.showResultState = new ReadOnlyFlow(showResultFlow);
        // The InitTask is launched last, after every field has been assigned, so it receives a
        // fully built instance.
        Globals.launch(ViewModelScopes.scopeOf(this), null, new InitTask(this, null, (byte) 0), 3);
    }

    public final String getDisplayText() {
        // The cast assumes the expression state only ever holds a String; it starts as "".
        return (String) this.expression.getValue();
    }

    public final void onInput(CalcAction action) {
        EditableText state = this.textState;
        if (action instanceof ShowResultAction) {
            // ShowResultAction copies the current expression value into the editable text,
            // replacing whatever was typed.
            StateHelpers.setText(state, getDisplayText());
            return;
        }
        if (action instanceof CharInputAction) {
            char symbol = ((CharInputAction) action).symbol;
            state.getClass();
            CharSequence charSequence = state.snapshot().text;
            long selection = state.snapshot().selection;
            // The upper 32 bits of the packed selection give the cursor offset that every edit
            // below uses.
            int cursor = (int) (selection >> 32);
            Character previous = CharSeqUtils.charAtOrNull(charSequence, cursor - 1);
            // A cursor at the start or end of the text has no neighbour on that side, and the
            // missing neighbour is treated as a space.
            char before = previous != null ? previous.charValue() : ' ';
            Character next = CharSeqUtils.charAtOrNull(charSequence, cursor);
            char after = next != null ? next.charValue() : ' ';
            // Leaving this labelled block falls through to a plain insert at the cursor. '!' and
            // '%' skip the inner checks and go straight there, as do digits, parentheses and the
            // two code points tested just below. '+', '^', '/' and code point 215 go to the
            // operator handling. '-' and '.' have their own cases, and anything else is ignored.
            plainInsert:
            {
                if (symbol != '!' && symbol != '%') {
                    if (symbol != '+' && symbol != '^' && symbol != 215) {
                        if (symbol == 960 || symbol == 8730 || symbol == '(' || symbol == ')') {
                            break plainInsert;
                        }
                        switch (symbol) {
                            // A minus typed after an operator is inserted as "(-" to open a
                            // negative operand instead of replacing that operator. A minus typed
                            // before an operator replaces the operator that follows it.
                            case '-':
                                if (CharChecks.isOperator(before)) {
                                    TextBuffer buffer = state.startEdit();
                                    try {
                                        buffer.replace(cursor, cursor, "(" + symbol);
                                        state.commit(buffer);
                                        return;
                                    } finally {
                                        state.finishEdit();
                                    }
                                }
                                if (CharChecks.isOperator(after)) {
                                    TextBuffer buffer2 = state.startEdit();
                                    try {
                                        buffer2.replace(cursor, cursor + 1, String.valueOf(symbol));
                                        state.commit(buffer2);
                                        return;
                                    } finally {
                                        state.finishEdit();
                                    }
                                }
                                TextBuffer buffer3 = state.startEdit();
                                try {
                                    buffer3.replace(cursor, cursor, String.valueOf(symbol));
                                    state.commit(buffer3);
                                    return;
                                } finally {
                                    state.finishEdit();
                                }
                            case '.':
                                // Example: with text "12" and the cursor at 2, the character
                                // before is a digit, so "." is inserted, giving "12.". On empty
                                // text, the character before is a space, so "0." is inserted.
                                String s = !Character.isDigit(before) ? "0." : ".";
                                TextBuffer buffer4 = state.startEdit();
                                try {
                                    buffer4.replace(cursor, cursor, s);
                                    state.commit(buffer4);
                                    return;
                                } finally {
                                    state.finishEdit();
                                }
                            // '/' leaves the switch and joins '+' and '^' in the operator handling
                            // below.
                            case '/':
                                break;
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                break plainInsert;
                            // Any other symbol leaves the text unchanged.
                            default:
                                return;
                        }
                    }
                    // an operator replaces a neighbouring operator instead of stacking
                    if (CharChecks.isOperator(before)) {
                        TextBuffer buffer5 = state.startEdit();
                        try {
                            buffer5.replace(cursor - 1, cursor, String.valueOf(symbol));
                            state.commit(buffer5);
                            return;
                        } finally {
                            state.finishEdit();
                        }
                    }
                    // With no operator before the cursor, an operator after it is replaced
                    // instead, using the range cursor to cursor+1.
                    if (CharChecks.isOperator(after)) {
                        TextBuffer buffer6 = state.startEdit();
                        try {
                            buffer6.replace(cursor, cursor + 1, String.valueOf(symbol));
                            state.commit(buffer6);
                            return;
                        } finally {
                            state.finishEdit();
                        }
                    }
                    TextBuffer buffer7 = state.startEdit();
                    try {
                        buffer7.replace(cursor, cursor, String.valueOf(symbol));
                        state.commit(buffer7);
                        return;
                    } finally {
                        state.finishEdit();
                    }
                }
            }
            TextBuffer buffer8 = state.startEdit();
            try {
                buffer8.replace(cursor, cursor, String.valueOf(symbol));
                state.commit(buffer8);
                return;
            } finally {
                state.finishEdit();
            }
        }
        if (action instanceof ClearAction) {
            TextBuffer buffer9 = state.startEdit();
            try {
                // Replaces the whole text with "" and clears the selection before the single
                // commit.
                buffer9.replace(0, buffer9.text.length(), "");
                TextRanges.clearSelection(buffer9);
                state.commit(buffer9);
                return;
            } finally {
                state.finishEdit();
            }
        }
        if (!(action instanceof BackspaceAction)) {
            if (action instanceof SetTextAction) {
                StateHelpers.setText(state, ((SetTextAction) action).text);
                return;
            }
            Failures.raiseUnmatched();
            return;
        }
        state.getClass();
        long selection = state.snapshot().selection;
        int cursor = (int) (selection >> 32);
        // Backspace does nothing when a range is selected or the cursor is at 0. Otherwise it
        // deletes one character: with text "12+" and the cursor at 3, it removes "+" and leaves
        // "12".
        if (!RangeUtils.isCollapsed(state.snapshot().selection) || cursor <= 0) {
            return;
        }
        TextBuffer buffer10 = state.startEdit();
        try {
            buffer10.replace(cursor - 1, cursor, "");
            state.commit(buffer10);
        } finally {
            state.finishEdit();
        }
    }
}
