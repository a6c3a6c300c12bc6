/*
 * Packs many small functions into one Function1 whose $id byte, fixed at construction, picks the
 * switch case that invoke runs on its argument. The cases include calculator setup (the ×
 * operator, factorial, square root, percent and PI), rewriting of a matched percentage expression,
 * reading and clearing the calculation table, registering singleton component definitions on a
 * module, and pass-through or no-op callbacks. Some cases create further handlers by id, so case 7
 * relies on cases 8 to 10, those rely on cases 12 to 14, and case 25 relies on case 26. Every
 * throwable, checked ones included, leaves invoke unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.Context;

import com.sosauce.vanilla.core.database.HistoryDatabase;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.coroutines.CompletableDeferred;

public final class ActionHandler implements Function1 {
    /**
     * Selects the switch case in invoke and cannot change after construction.
     */
    public final byte $id;

    /**
     * The int argument is not read; this constructor always selects case 21, which calls a
     * Function0 and returns its result.
     */
    public ActionHandler(int i) {
        this.$id = (byte) 21;
    }

    @Override
    public final Object invoke(Object p0) {
        try {
            switch ($id) {
                case 0: {
                    Element element = (Element) p0;
                    // True for every Element except a SkippedElement.
                    return !(element instanceof SkippedElement);
                }
                case 1: {
                    CoroutineContext.Element element = (CoroutineContext.Element) p0;
                    // Narrows a coroutine context element to TypedElement and yields null for any
                    // other element type.
                    return element instanceof TypedElement ? (TypedElement) element : null;
                }
                case 2: {
                    Receiver receiver = (Receiver) p0;
                    // getClass() makes a null receiver fail with NullPointerException before its
                    // value is reset to 0.
                    receiver.getClass();
                    Receivers.setValue(receiver, 0);
                    return Unit.INSTANCE;
                }
                case 3:
                    ((Context) p0).getClass();
                    // The Context is only null-checked, and the result is a one-element list
                    // holding DefaultValue.INSTANCE.
                    return CollectionsKt.listOf(DefaultValue.INSTANCE);
                case 4:
                    return ThemeSetup.apply(p0);
                case 5: {
                    LoadStatus loadState = (LoadStatus) p0;
                    // Every LoadStatus gives TRUE, but the cast still rejects an argument of
                    // another type with ClassCastException, as in the cases that only return Unit.
                    return Boolean.TRUE;
                }
                case 6: {
                    CombinedStates combinedLoadStates = (CombinedStates) p0;
                    return Unit.INSTANCE;
                }
                case 7: {
                    EvaluatorBuilder it0 = (EvaluatorBuilder) p0;
                    it0.getClass();
                    Map resources = it0.resources;
                    // Defaults are copied into resources first, so the PI constant put below
                    // replaces any default that has the same name.
                    resources.putAll(it0.defaults.all());
                    LambdaHandler multiply = new LambdaHandler((byte) 19);
                    Unit done = Unit.INSTANCE;
                    Object result = null;
                    // The × symbol must pass isValidSymbol before anything is added, and otherwise
                    // no operator or constant is registered here.
                    if (EvaluatorBuilder.isValidSymbol('\u00d7')) {
                        it0.addBinaryOperator('\u00d7', new BinaryOperatorSpec(3, true, multiply), false);
                        // Cases 8, 9 and 10 each fill in a UnaryOperatorSpec: postfix ! backed by
                        // case 12 (factorial), prefix √ backed by case 13 (square root) and
                        // postfix % backed by case 14 (divide by 100).
                        it0.addUnaryOperator(new ActionHandler((byte) 8));
                        it0.addUnaryOperator(new ActionHandler((byte) 9));
                        it0.addUnaryOperator(new ActionHandler((byte) 10));
                        // Going through String.valueOf yields the short decimal 3.141592653589793
                        // rather than the long exact binary expansion that new BigDecimal(double)
                        // would give.
                        BigDecimal pi = new BigDecimal(String.valueOf(3.141592653589793));
                        Pattern pattern = Pattern.compile("[^a-zA-Z0-9_]");
                        // "PI" has no character outside letters, digits and underscore, so the
                        // pattern finds nothing and the constant is put.
                        if (!pattern.matcher("PI").find()) {
                            resources.put("PI", new ConstantResource(pi));
                            result = done;
                        } else {
                            ArgumentErrors.raise("a constant's name cannot start with a digit and must contain only letters, digits or underscores: PI");
                        }
                    } else {
                        ArgumentErrors.raise("a symbol must NOT be a letter, a digit, an underscore, parentheses nor a comma but was: \u00d7");
                    }
                    // Unit once PI is registered, otherwise null.
                    return result;
                }
                case 8: {
                    UnaryOperatorSpec spec = (UnaryOperatorSpec) p0;
                    spec.symbol = '!';
                    // A FALSE prefix flag places ! after its operand, as in 5!.
                    spec.prefix = Boolean.FALSE;
                    spec.implementation = new ActionHandler((byte) 12);
                    return Unit.INSTANCE;
                }
                case 9: {
                    UnaryOperatorSpec spec = (UnaryOperatorSpec) p0;
                    spec.symbol = '\u221a';
                    spec.prefix = Boolean.TRUE;
                    spec.implementation = new ActionHandler((byte) 13);
                    return Unit.INSTANCE;
                }
                case 10: {
                    UnaryOperatorSpec spec = (UnaryOperatorSpec) p0;
                    spec.symbol = '%';
                    spec.prefix = Boolean.FALSE;
                    spec.implementation = new ActionHandler((byte) 14);
                    return Unit.INSTANCE;
                }
                case 11: {
                    // Rewrites "a <op> b%" into an expression that applies b percent of a
                    MatchResult match = (MatchResult) p0;
                    String base = (String) match.getGroupValues().get(1);
                    String operator = (String) match.getGroupValues().get(2);
                    String percent = (String) match.getGroupValues().get(3);
                    // Example: groups "200", "+" and "10" give "200 + (200 * 10 / 100)", which
                    // evaluates to 220, and "*" gives "200 * (10 / 100)". Any other operator
                    // returns only the first group.
                    switch (operator) {
                        case "*":
                            base = base + " * (" + percent + " / 100)";
                            break;
                        case "+":
                            base = base + " + (" + base + " * " + percent + " / 100)";
                            break;
                        case "-":
                            base = base + " - (" + base + " * " + percent + " / 100)";
                            break;
                        default:
                            break;
                    }
                    return base;
                }
                case 12: {
                    BigDecimal value = (BigDecimal) p0;
                    BigDecimal zero = BigDecimal.ZERO;
                    // Negative and fractional inputs are rejected first, so toBigIntegerExact only
                    // receives values with no fractional part, such as 5 or 5.00.
                    if (value.compareTo(zero) < 0) {
                        throw new EvaluationException("Factorial of a negative number");
                    }
                    if (value.remainder(BigDecimal.ONE).compareTo(zero) != 0) {
                        throw new EvaluationException("Factorial of a non-integer");
                    }
                    BigInteger limit = value.toBigIntegerExact();
                    BigInteger factor = BigInteger.ONE;
                    BigInteger product = factor;
                    // Multiplies 2 through limit. For 5, factor runs 2, 3, 4, 5 and product runs
                    // 2, 6, 24, 120. Inputs 0 and 1 skip the loop and return 1.
                    while (factor.compareTo(limit) < 0) {
                        factor = factor.add(BigInteger.ONE);
                        product = product.multiply(factor);
                    }
                    return new BigDecimal(product);
                }
                case 13: {
                    // Square root refined by Newton iterations until the estimate stops changing
                    BigDecimal value = (BigDecimal) p0;
                    BigDecimal previous = BigDecimal.ZERO;
                    if (value.compareTo(previous) < 0) {
                        throw new InvalidInputException("Be for real 3:<");
                    }
                    BigDecimal two = BigDecimal.valueOf(2L);
                    // The double square root is the starting estimate. For zero the seed 0.0
                    // compares equal to previous, so the loop is skipped and no division by zero
                    // happens.
                    BigDecimal current = new BigDecimal(String.valueOf(Math.sqrt(value.doubleValue())));
                    BigDecimal next;
                    // Each round computes next = (value / current + current) / 2 at 32 decimal
                    // places with HALF_UP. compareTo ignores scale, so the loop ends once two
                    // successive estimates are numerically equal; for 2 the seed
                    // 1.4142135623730951 is refined to 32 places.
                    for (; previous.compareTo(current) != 0; previous = current, current = next) {
                        RoundingMode mode = RoundingMode.HALF_UP;
                        BigDecimal quotient = value.divide(current, 32, mode);
                        BigDecimal sum = quotient.add(current);
                        next = sum.divide(two, 32, mode);
                    }
                    return current;
                }
                case 14: {
                    BigDecimal value = (BigDecimal) p0;
                    BigDecimal hundred = BigDecimal.valueOf(100L);
                    // Dividing by 100 always gives a terminating decimal, so this divide without a
                    // rounding mode cannot throw: 50 gives 0.5 and 12.5 gives 0.125.
                    return value.divide(hundred);
                }
                case 15: {
                    File file = (File) p0;
                    // getCanonicalFile resolves "." and ".." segments and can throw IOException,
                    // which the catch below rethrows unchanged.
                    String absolutePath = file.getCanonicalFile().getAbsolutePath();
                    return new FilePath(absolutePath);
                }
                case 16:
                    // Identity: returns the argument itself.
                    return p0;
                case 17: {
                    CombinedStates combinedLoadStates2 = (CombinedStates) p0;
                    return Unit.INSTANCE;
                }
                case 18: {
                    CombinedStates combinedLoadStates3 = (CombinedStates) p0;
                    return Unit.INSTANCE;
                }
                case 19: {
                    ValueCollector collector = (ValueCollector) p0;
                    return Unit.INSTANCE;
                }
                case 20: {
                    ValueCollector collector2 = (ValueCollector) p0;
                    return Unit.INSTANCE;
                }
                case 21:
                    return ((Function0) p0).invoke();
                case 22:
                    // The loop runs entirely under ListenerRegistry.LOCK, and size is read once,
                    // so each listener in the list when the loop starts is called with p0 in list
                    // order.
                    synchronized (ListenerRegistry.LOCK) {
                        List list = ListenerRegistry.listeners;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ((Function1) list.get(i)).invoke(p0);
                        }
                    }
                    return Unit.INSTANCE;
                case 23: {
                    SqlConnection connection = (SqlConnection) p0;
                    connection.getClass();
                    // Rows come back in ascending id order. Column indices are resolved by name
                    // once, before stepping through the rows.
                    SqlStatement statement = connection.prepare("SELECT * FROM calculation ORDER BY id ASC");
                    try {
                        int operationColumn = RuntimeHelpers.columnIndex(statement, "operation");
                        int resultColumn = RuntimeHelpers.columnIndex(statement, "result");
                        int idColumn = RuntimeHelpers.columnIndex(statement, "id");
                        ArrayList arrayList = new ArrayList();
                        while (statement.step()) {
                            String operation = statement.getText(operationColumn);
                            String result = statement.getText(resultColumn);
                            // The id is read as a long and narrowed to int for Calculation.
                            int id = (int) statement.getLong(idColumn);
                            arrayList.add(new Calculation(id, operation, result));
                        }
                        return arrayList;
                    } finally {
                        // The statement is closed whether reading succeeds or throws.
                        statement.close();
                    }
                }
                case 24: {
                    SqlConnection it = (SqlConnection) p0;
                    it.getClass();
                    SqlStatement statement = it.prepare("DELETE FROM calculation");
                    try {
                        // One step executes the DELETE, which removes every row of calculation.
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
                case 25: {
                    ComponentModule module = (ComponentModule) p0;
                    module.getClass();
                    // HistoryDatabase and SingletonService are declared as singletons under the
                    // root qualifier, and their instances come from LambdaHandler cases 21 and 22.
                    LambdaHandler databaseFactory = new LambdaHandler((byte) 21);
                    NamedScopeTag rootQualifier = ScopeDefaults.ROOT_QUALIFIER;
                    ComponentKind singleton = ComponentKind.Singleton;
                    ComponentDefinition databaseDefinition = new ComponentDefinition(rootQualifier, TypeTokens.of(HistoryDatabase.class), databaseFactory, singleton);
                    module.declare(new SharedInstanceFactory(databaseDefinition));
                    LambdaHandler serviceFactory = new LambdaHandler((byte) 22);
                    ComponentDefinition serviceDefinition = new ComponentDefinition(rootQualifier, TypeTokens.of(SingletonService.class), serviceFactory, singleton);
                    module.declare(new SharedInstanceFactory(serviceDefinition));
                    // Case 26 adds ServiceContract to BoundService's bound types before the loop
                    // below reads them; reversing that order would leave ServiceContract without a
                    // key.
                    ActionHandler bindContract = new ActionHandler((byte) 26);
                    FactoryHandler boundServiceFactory = new FactoryHandler((byte) 2);
                    ComponentDefinition boundDefinition = new ComponentDefinition(rootQualifier, TypeTokens.of(BoundService.class), boundServiceFactory, singleton);
                    ComponentFactory boundFactory = new SharedInstanceFactory(boundDefinition);
                    module.declare(boundFactory);
                    ComponentDefinition definition = boundFactory.definition;
                    bindContract.invoke(definition);
                    ArrayList boundTypes = definition.boundTypes;
                    if (!boundTypes.isEmpty()) {
                        int size = boundTypes.size();
                        int i = 0;
                        while (i < size) {
                            Object item = boundTypes.get(i);
                            i++;
                            TypeToken boundType = (TypeToken) item;
                            ScopeTag scope = definition.scope;
                            // Each bound type is mapped to the same BoundService factory under a
                            // "typeName::scope" key, so a lookup by ServiceContract reaches that
                            // factory.
                            String key = new StringBuilder(TypeNames.nameOf(boundType)).append("::").append(scope).toString();
                            module.factories.put(key, boundFactory);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 26: {
                    ComponentDefinition definition = (ComponentDefinition) p0;
                    definition.getClass();
                    ArrayList boundTypes = definition.boundTypes;
                    // plus returns a new list with ServiceContract appended. Its contents are
                    // copied back into the definition's own list, so the list object the
                    // definition holds is updated in place.
                    List extended = CollectionsKt.plus(boundTypes, TypeTokens.of(ServiceContract.class));
                    if (extended != boundTypes) {
                        List copy = CollectionsKt.toList(extended);
                        boundTypes.clear();
                        boundTypes.addAll(copy);
                    }
                    return Unit.INSTANCE;
                }
                case 27:
                    ((Subject) p0).getClass();
                    // Every non-null Subject gives TRUE.
                    return Boolean.TRUE;
                case 28:
                    Receivers.setValue((Receiver) p0, 0);
                    return Unit.INSTANCE;
                default:
                    ((CompletableDeferred) p0).complete(null);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException pass through without wrapping. The throw
            // keyword only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Chooses the case that invoke runs.
     */
    public ActionHandler(byte id) {
        $id = id;
    }

    public ActionHandler(Marker marker) {
        // The marker is not read, and this constructor selects case 27, which returns TRUE for
        // every Subject.
        $id = 27;
    }

    /**
     * The generic cast is erased at runtime, so a checked Throwable can be thrown from a method
     * that declares none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
