/*
 * Packs many small zero-argument tasks into one Function0: invoke switches on the kind byte and
 * casts payload to the type that branch needs. The branches range from returning a held value,
 * cancelling a scope, invalidating nodes and closing handles, to building window size info, an
 * SQLite open helper and an expression engine's operator table, and flushing queued node changes.
 * Any kind not listed falls through to calling payload as a Function0, as kind 12 also does.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteOpenHelper;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sosauce.vanilla.core.database.HistoryDatabase_Impl;

import java.io.File;
import java.util.HashSet;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/**
 * A single Function0 whose work is selected by kind. The payload must have the type that kind
 * expects, otherwise call() throws ClassCastException.
 */
public final class SwitchTask implements Function0
{
  public final Object payload;
  public final byte kind;

  public SwitchTask(Object context, byte kind)
  {
    this.kind = kind;
    this.payload = context;
  }

  /**
   * Fixes kind 3, so invoke returns the value field of co cast to ValueSourceImpl.
   */
  public SwitchTask(ValueSource co, long uCont)
  {
    this.kind = 3;
    this.payload = co;
  }

  @Override
  public final Object invoke()
  {
    byte kind = this.kind;
    Object payload = this.payload;
    switch (kind)
    {
      case 0:
        // Kind 0 cancels the payload's coroutine scope with no cause.
        CoroutineScopeKt.cancel(((ScopedTask)payload).scope, null);
        return Unit.INSTANCE;
      case 1:
        RuntimeHelpers.invalidate((AnimatedNode)payload);
        return Unit.INSTANCE;
      // Kind 2 returns the state's current value; kinds 3, 7, 8, 26 and 28 likewise hand back a
      // held or cast value with no side effects.
      case 2:return ((StateSource)payload).current();
      case 3:
        return ((ValueSourceImpl)((ValueSource)payload)).value;
      case 4:
        return Unit.INSTANCE;
      case 5:
        // getClass throws NullPointerException for a null array before it is wrapped in an
        // ArrayIterable.
        payload.getClass();
        return new ArrayIterable((Object[])payload);
      case 6:
        ((TrackedNode)payload).current.getClass();
        throw new ClassCastException();
      case 7:
        return (CachedValue)payload;
      case 8:
        return (FloatRect)payload;
      case 9:
        return (Resource)((LazyHolder)payload).lazyValue.getValue();
      case 10:
        Function0 action = ((ActionNode)payload).action;
        // Kind 10 runs the action when one is set and returns true either way.
        if (action != null) {action.invoke();}
        return true;
      case 11:
      {
        View view = ((ViewHolder)payload).view;

        if (IntSizes.equal(0L, 0L))
        {
          Context context = view.getContext();

          Context dispContext = null;

          // Unwraps ContextWrapper layers until it finds an Activity, InputMethodService or
          // Application; a null base context or a context that is not a wrapper ends the search
          // with no match.
          Context current = context;
          while (current instanceof ContextWrapper)
          {
            if (current instanceof Activity || current instanceof InputMethodService ||
                current instanceof Application)
            {
              dispContext = current; break;
            }
            Context base = ((ContextWrapper)current).getBaseContext();
            if (base == null) break;
            current = base;
          }

          if (dispContext != null)
          {
            WindowMetricsCalculators.DEFAULT.getClass();
            SpecInfo spec = PlatformSpecs.spec;
            spec.getClass();
            int api = Build.VERSION.SDK_INT;

            // The bounds calculator is chosen by API level: one for 34 and up, one for 30 to 33,
            // and the legacy one below 30.
            WindowBoundsInfo metrics =
                (api >= 34 ? Api34Metrics.CALCULATOR : api >= 30 ? Api30Metrics.CALCULATOR : LegacyMetrics.CALCULATOR)
                    .compute(dispContext, spec.value);

            // Width goes in the high 32 bits and height in the low 32, so 1080 by 2400 packs to
            // (1080L << 32) | 2400.
            long bounds = (long) metrics.getBounds().width() << 32 | metrics.getBounds().height() & 0xFFFF_FFFFL;

            long dpSize = ComposeUtils.density(dispContext).toDpSize(Sizes.toSize(bounds));

            return new WindowSizeInfo(bounds, dpSize);
          }

          // Without such a context, the size comes from the configuration's screen size in dp,
          // converted to pixels with the context's density.
          Configuration config = context.getResources().getConfiguration();

          DensityScope density = ComposeUtils.density(context);

          long dpSize = DpSizes.of(config.screenWidthDp, config.screenHeightDp);

          long pxSize = density.toPxSize(dpSize);

          // pxSize holds two floats as bits; each is truncated to an int and repacked, so a width
          // of 1079.6 becomes 1079.
          long size = (long) (int) Float.intBitsToFloat((int) (pxSize >> 32)) << 32
              | (int) Float.intBitsToFloat((int) (pxSize & 0xFFFF_FFFFL)) & 0xFFFF_FFFFL;

          return new WindowSizeInfo(size, dpSize);
        }

        // Reached only when the size check fails: the result is a zero pixel size with its dp
        // counterpart.
        long dpSize0 = ComposeUtils.density(view.getContext()).toDpSize(Sizes.toSize(0L));

        return new WindowSizeInfo(0L, dpSize0);
      }
      case 12:
        return ((Function0)payload).invoke();
      case 13:
        ((CloseableHandle)payload).close();
        return Unit.INSTANCE;
      case 14:
        File db = (File)payload;

        // Kind 14 removes the file's absolute path from OpenFiles.paths while holding
        // OpenFiles.LOCK, so other holders of that lock never see a partial update.
        synchronized (OpenFiles.LOCK)
        {
          OpenFiles.paths.remove(db.getAbsolutePath());
        }

        return Unit.INSTANCE;
      case 15: ((FocusTargetKindNode)payload).onFocusInvalidated();
        return Unit.INSTANCE;
      case 16:
      {
        DatabaseConfig config = (DatabaseConfig)payload;
        Context appContext = config.context;
        String name = config.name;
        MutableRef ref = new MutableRef((byte) 14, false);
        ref.value = null;
        OpenCallback callback = config.callback;
        // The helper gets the config's context, name and callback plus a fresh reference whose
        // value starts as null, and write-ahead logging follows the config flag.
        SQLiteOpenHelper helper = new DatabaseOpenHelper(appContext, name, ref, callback);
        helper.setWriteAheadLoggingEnabled(config.writeAheadLogging);
        return helper;
      }
      case 17: return new HistoryStore((HistoryDatabase_Impl)payload);
      case 18:
         View view0 = (View)((ViewRef)payload).target;
         // getClass() rejects a null service before the cast.
         Object service = view0.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         service.getClass();
         return (InputMethodManager) service;
      case 19:
        StateSnapshot snapshot = ((SnapshotHolder)payload).snapshot;

        // Kind 19 answers isPending while the snapshot is active and true once it is not.
        if (snapshot.isActive()) {return snapshot.isPending();}
        return true;
      case 20:
      {
        // Seventeen entries: six symbol operators (+, -, /, %, ^, *) and eleven named functions.
        NamedEntry[] operators = new NamedEntry[17];
        ExpressionEngine engine = (ExpressionEngine)payload;
        Map constants = FunctionTables.buildConstants(new EngineFunction(engine, (byte) 0), engine.symbols, engine.options, new IndexedLambda((byte) 24));
        // Functions taking one argument get arity 1, while min, max, sum and avg get a null arity.
        Integer arity = 1;

        // + and - are both infix with precedence 2 and prefix; /, % and * share precedence 3, and
        // ^ has 4 with its boolean argument false, whereas every other infix operator passes true.
        operators[0] = new NamedEntry("+", new CombinedOperator(new InfixOperator(2, true, new IndexedLambda((byte) 25)), new PrefixOperator(new MathLambda((byte) 9), true)));
        operators[1] = new NamedEntry("-", new CombinedOperator(new InfixOperator(2, true, new IndexedLambda((byte) 26)), new PrefixOperator(new MathLambda((byte) 10), true)));
        operators[2] = new NamedEntry("/", new InfixOperator(3, true, new EngineOperator(engine, (byte) 0)));
        operators[3] = new NamedEntry("%", new InfixOperator(3, true, new EngineOperator(engine, (byte) 1)));
        operators[4] = new NamedEntry("^", new InfixOperator(4, false, new EngineOperator(engine, (byte) 2)));
        operators[5] = new NamedEntry("*", new InfixOperator(3, true, new IndexedLambda((byte) 27)));
        operators[6] = new NamedEntry("neg", new FunctionDef(arity, new MathLambda((byte) 11)));
        operators[7] = new NamedEntry("abs", new FunctionDef(arity, new MathLambda((byte) 12)));
        operators[8] = new NamedEntry("sign", new FunctionDef(arity, new EngineFunction(engine, (byte) 1)));
        operators[9] = new NamedEntry("min", new FunctionDef(null, new MathLambda((byte) 13)));
        operators[10] = new NamedEntry("max", new FunctionDef(null, new MathLambda((byte) 14)));
        operators[11] = new NamedEntry("sum", new FunctionDef(null, new EngineFunction(engine, (byte) 2)));
        operators[12] = new NamedEntry("avg", new FunctionDef(null, new EngineFunction(engine, (byte) 3)));
        operators[13] = new NamedEntry("ceil", new FunctionDef(arity, new MathLambda((byte) 15)));
        operators[14] = new NamedEntry("floor", new FunctionDef(arity, new MathLambda((byte) 6)));
        operators[15] = new NamedEntry("round", new FunctionDef(arity, new MathLambda((byte) 7)));
        operators[16] = new NamedEntry("trunc", new FunctionDef(arity, new MathLambda((byte) 8)));

        // The operator map is joined with the constants built from the engine's symbols and
        // options.
        return Maps.plus(Maps.fromEntries(operators), constants);
      }
      case 21:
        LayoutDelegate delegate = ((LayoutTreeNode)payload).layoutDelegate;

        // Kind 21 marks child delegates dirty in the measure pass, and in the lookahead pass when
        // one exists.
        delegate.measurePass.childDelegatesDirty = true;

        LookaheadPass lookahead = delegate.lookaheadPass;

        if (lookahead != null) lookahead.childDelegatesDirty = true;

        return Unit.INSTANCE;
      case 22:
        LazyStarter starter = (LazyStarter)payload;
        // Kind 22 starts the job only when the starter reports it is not yet started, and skips a
        // null task.
        if (!(Boolean)starter.isStarted.getValue())
        {
          Job job = starter.task;
          if (job != null) {job.start();}
        }

        return Unit.INSTANCE;
      case 23:
        InvalidatableNode node = ((NodeHost)payload).node;
        if (node != null) {RuntimeHelpers.invalidate(node);}
        return Unit.INSTANCE;
      case 24:
         ValuesStore store = ((ValuesStoreOwner)payload).registry.store;

        // Kind 24 enters the store at most once: a released store is ignored, and a second entry
        // reaches RuntimeErrors.fail before onEnter runs.
        if (!store.isReleased)
        {
          if (store.isEntered) {RuntimeErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");}
          store.onEnter();
          store.isEntered = true;
        }
        return Unit.INSTANCE;
      case 25:
      {
        final ScrollArea area = (ScrollArea)payload;
        IntState contentExtent = area.contentExtent;
        // Kind 25 returns scroll offset plus content extent only when the content is larger than
        // the viewport, and null otherwise; for example, offset 40 with extent 500 over a 300
        // viewport gives 540.0f.
        if (contentExtent.intValue() > area.viewportExtent.intValue())
        {
          ((LayoutInfo)area.layoutInfo.getValue()).getClass();
          int extent = contentExtent.intValue();
          return (float) (area.scrollOffset() + extent);
        }
        return null;
      }
      case 26:
      {
        PackedValue value = (PackedValue)((AnimatedState)payload).valueState.getValue();
        return value;
      }
      case 27:
      {
        final ChangeDispatcher queue = (ChangeDispatcher)payload;
        // Kind 27 flushes queued changes: pass 0 walks layoutNodes and sends each list to the
        // node's head modifier node, and pass 1 walks modifierNodes directly; each list queue is
        // indexed in step with its node queue.
        queue.scheduled = false;

        HashSet<TrackedNode> changed = new HashSet<>();
        for (int pass = 0; pass < 2; pass++)
        {
          ObjectList set = pass != 0 ? queue.modifierNodes : queue.layoutNodes;
          if (set != null)
          {
            Object[] content = set.content;
            int size = set.size;
            for (int index = 0; index < size; index++)
            {
              if (pass != 0)
              {
                ModifierNode node2 = (TrackedNode) content[index];
                ObjectList set2b = queue.modifierNodeLists;
                if (set2b == null)
                {
                  set2b = new ObjectList();
                  queue.modifierNodeLists = set2b;
                }

                ChangeList list2 = (ChangeList) set2b.get(index);

                // Only attached nodes receive their change list, and the lists of detached nodes
                // are discarded by the clear below.
                if (node2.isAttached) ChangeDispatcher.dispatch(node2, list2);
              } else
              {
                LayoutTreeNode owner = (LayoutTreeNode) content[index];
                ObjectList set2 = queue.layoutNodeLists;
                if (set2 == null)
                {
                  set2 = new ObjectList();
                  queue.layoutNodeLists = set2;
                }

                ChangeList list1 = (ChangeList) set2.get(index);

                ModifierNode node1 = (ModifierNode) owner.nodes.head;
                if (node1.isAttached) ChangeDispatcher.dispatch(node1, list1);
              }
            }
            // The node queue and its matching list queue are both cleared after each pass, so a
            // queued change is dispatched at most once.
            set.clear();
            if (pass != 0)
            {
              ObjectList set2 = queue.modifierNodeLists;
              if (set2 != null) set2.clear();
            } else
            {
              ObjectList set1 = queue.layoutNodeLists;
              if (set1 != null) set1.clear();
            }
          }
        }

        for (TrackedNode entry : changed)
        {
          entry.refresh();
        }

        return Unit.INSTANCE;
      }
      case 28:
        return (ChildNode)((ChildHolder)payload).child;
      // Kinds not listed above treat payload as a Function0 and return its result.
      default: return ((Function0)payload).invoke();
    }
  }
}
