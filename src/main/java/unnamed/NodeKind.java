/*
 * Computes and spreads bitmasks in which each bit records one capability interface that a modifier
 * node or element implements. nodeKindSet derives a node's mask from instanceof tests and memoizes
 * it per class in the shared static cache, and aggregateChildKinds ORs masks across a delegating
 * node's delegate chain. propagateMask walks that chain, splitting the requested bits so a
 * delegating node handles its own kinds and its delegates receive the rest. dispatchNodeChange
 * then turns each set bit into the matching invalidation, listener-count change or detach call for
 * the given action.
 */
package unnamed;

public abstract class NodeKind
{
  /**
   * Maps a node class to its computed kind mask, so the instanceof chain in nodeKindSet runs once
   * per class; it is static and shared by every caller.
   */
  public static final ObjectIntMap cache;

  static
  {
    cache = new ObjectIntMap();
  }

  public static final void propagateMask(ModifierNode node, int cap, int action)
  {
    if (node instanceof DelegatingNode)
    {
      DelegatingNode agg = (DelegatingNode)node;
      // Bits the delegating node declares itself are dispatched to it, and only the remaining bits
      // go to delegates; for example, cap -1 with selfKindSet 0b100 sends 0b100 here and every
      // other bit down the chain.
      int childMask = cap & agg.selfKindSet;

      dispatchNodeChange(node, childMask, action);

      int rest = cap & ~agg.selfKindSet;
      // The walk follows delegate and then each child link, and nested delegating nodes split the
      // mask again through recursion.
      for (ModifierNode c = agg.delegate; c != null; c = c.child)
      {
        propagateMask(c, rest, action);
      }
      return;
    }

    // A plain node receives only the requested bits present in its stored kindSet field.
    int direct = cap & node.kindSet;
    dispatchNodeChange(node, direct, action);
  }

  public static final void dispatchNodeChange(ModifierNode node, int mask, int action)
  {
    // With action 0 the work happens only if the node asks for invalidation, while any nonzero
    // action always proceeds.
    if (action != 0 || node.shouldInvalidate())
    {
      if ((mask & 0b10) != 0 && node instanceof LayoutKindNode)
      {
        LayoutInvalidation.invalidateLayout((LayoutKindNode)node);
        // On action 2 the coordinator's layer is also invalidated after the layout invalidation.
        if (action == 2) NodeRequirements.requireCoordinator(node, 0b10).invalidateLayer();
      }
      // Measurement invalidation (bit 7) and remeasure requests (bit 22) are skipped for action 2.
      if ((mask & 0b1000_0000) != 0 && action != 2) NodeRequirements.requireLayoutNode(node).invalidateMeasurements();
      if ((mask & 0b100_0000_0000_0000_0000_0000) != 0 && action != 2) NodeRequirements.requireLayoutNode(node).requestRemeasure(false);
      if ((mask & 0b1_0000_0000) != 0 && node instanceof GlobalPositionKindNode)
      {
        // Actions 1 and 2 move the layout node's position-listener count up or down by one, and
        // action 0 leaves it unchanged.
        if (action == 1)
        {
          LayoutTreeNode layoutNode = NodeRequirements.requireLayoutNode(node);
          layoutNode.setPositionListenerCount(layoutNode.positionListenerCount + 1);
        }

        if (action == 2)
        {
          LayoutTreeNode layoutNode = NodeRequirements.requireLayoutNode(node);
          layoutNode.setPositionListenerCount(layoutNode.positionListenerCount - 1);
        }

        if (action != 2)
        {
          LayoutTreeNode layoutNode = NodeRequirements.requireLayoutNode(node);
          // Registration is tried only while the count is nonzero and neither placement nor
          // measurement is pending; a negative count skips the registry but still schedules a
          // measure-and-layout pass.
          if (layoutNode.positionListenerCount != 0 && !layoutNode.isPlacementPending() && !layoutNode.isMeasurePending())
          {
            if (!layoutNode.positionListenerRegistered)
            {
              HostView owner = (HostView) NodeRequirements.requireOwner(layoutNode);
              PositionRegistry registry = owner.positionTracker.registry;
              if (layoutNode.positionListenerCount > 0)
              {
                NodeSet listeners = (NodeSet)registry.listeners;
                listeners.add(layoutNode);
                // The flag keeps the layout node from being added to the registry a second time.
                layoutNode.positionListenerRegistered = true;
              }

              owner.scheduleMeasureAndLayout(null);
            }
          }
        }
      }

      if ((mask & 0b100) != 0 && node instanceof DrawKindNode)
      {
        RuntimeHelpers.invalidate((DrawKindNode)node);
      }

      if ((mask & 0b1000) != 0 && node instanceof SemanticsKindNode)
      {
        LayoutTreeNode requestor = NodeRequirements.requireLayoutNode(node);
        requestor.semanticsInvalidated = true;
      }

      if ((mask & 0b100_0000) != 0 && node instanceof ParentDataKindNode)
      {
        ParentDataKindNode node1 = (ParentDataKindNode)node;
        LayoutTreeNode layoutNode = NodeRequirements.requireLayoutNode(node1);
        LayoutDelegate delegate = layoutNode.layoutDelegate;

        // A parent-data change marks the measure pass dirty, and the lookahead pass too when one
        // exists.
        delegate.measurePass.parentDataDirty = true;
        LookaheadPass lookahead = delegate.lookaheadPass;
        if (lookahead != null) lookahead.parentDataDirty = true;
      }

      if ((mask & 0b1000_0000_0000) != 0 && node instanceof FocusPropertiesKindNode)
      {
        // Runs the node's focus-properties step against the shared empty scope.
        EmptyFocusScope empty = EmptyFocusScope.INSTANCE;
        ((FocusPropertiesKindNode)node).applyFocusProperties(empty);
      }

      if ((mask & 0b1_0000_0000_0000) != 0 && node instanceof FocusEventKindNode)
      {
        FocusEventKindNode node1 = (FocusEventKindNode)node;
        HostView owner = (HostView) NodeRequirements.requireOwner(node1);
        FocusOwner focusOwner = (FocusOwner) owner.getFocusOwner();
        FocusInvalidationManager manager = focusOwner.invalidationManager;
        // add returns false for a node that is already queued, so scheduling happens only when a
        // node is newly queued.
        if (manager.eventNodes.add(node1)) {manager.scheduleInvalidation();}
      }

      // onDetach runs only for action 2.
      if ((mask & 0b10_0000_0000_0000_0000_0000) != 0 && node instanceof DetachAwareKindNode && action == 2)
      {
        ((DetachAwareKindNode)node).onDetach();
      }
    }
  }

  public static final void invalidateUpdated(ModifierNode node)
  {
    if (!node.isAttached)
    {
      Failures.illegalState("autoInvalidateUpdatedNode called on unattached node");
    }

    // A mask of -1 sets every bit, so every kind the node and its delegates declare is dispatched;
    // with action 0 each node acts only if shouldInvalidate holds.
    propagateMask(node, -1, 0);
  }

  public static final int elementKindSet(ModifierElement element)
  {
    // Every element starts with bit 0b1; drawing elements add 0b101, which is that base bit plus
    // the draw bit 0b100.
    int mask = 0b1;

    if (element instanceof DrawElementKind)
    {
      mask |= 0b101;
    }

    if (element instanceof SemanticsElementKind)
    {
      mask |= 0b1000;
    }

    if (element instanceof LocalElementKind)
    {
      mask |= 0b10_0000;
    }

    if (element instanceof PositionElementKind)
    {
      mask |= 0b1_0000_0000;
    }

    if (element instanceof ParentDataElementKind)
    {
      mask |= 0b100_0000;
    }

    if (element instanceof TraversableKind)
    {
      mask |= 0b1000_0000_0000_0000_0000;
    }

    return mask;
  }

  public static final int nodeKindSet(ModifierNode node)
  {
    // A nonzero stored kindSet is returned as is; a computed mask is never zero because bit 0b1 is
    // always set, so zero means the class cache must be consulted.
    int kindSet = node.kindSet;

    if (kindSet != 0)
    {
      return kindSet;
    }
    else
    {
      Class type = node.getClass();
      ObjectIntMap cache = NodeKind.cache;
      int index = cache.indexOf(type);

      // A nonnegative index is a hit, and its mask is read from the values array at the same
      // index.
      if (index >= 0)
      {
        return cache.values[index];
      }
      else
      {
        int mask = 0b1;

        if (node instanceof LayoutKindNode)
        {
          mask |= 0b10;
        }

        if (node instanceof DrawKindNode)
        {
          mask |= 0b100;
        }

        if (node instanceof SemanticsKindNode)
        {
          mask |= 0b1000;
        }

        if (node instanceof PointerInputKindNode)
        {
          mask |= 0b1_0000;
        }

        if (node instanceof LocalKindNode)
        {
          mask |= 0b10_0000;
        }

        if (node instanceof ParentDataKindNode)
        {
          mask |= 0b100_0000;
        }

        // LayoutAwareKindNode sets both bit 7 and bit 22, the two bits hasInvalidation tests; a
        // node that is only PositionAwareKindNode adds bit 7 alone.
        if (node instanceof LayoutAwareKindNode)
        {
          mask |= 0b100_0000_0000_0000_1000_0000;
        }
        else if (node instanceof PositionAwareKindNode)
        {
          mask |= 0b1000_0000;
        }

        if (node instanceof GlobalPositionKindNode)
        {
          mask |= 0b1_0000_0000;
        }

        if (node instanceof FocusTargetKindNode)
        {
          mask |= 0b100_0000_0000;
        }

        if (node instanceof FocusPropertiesKindNode)
        {
          mask |= 0b1000_0000_0000;
        }

        if (node instanceof FocusEventKindNode)
        {
          mask |= 0b1_0000_0000_0000;
        }

        if (node instanceof KeyInputKindNode)
        {
          mask |= 0b10_0000_0000_0000;
        }

        if (node instanceof RotaryInputKindNode)
        {
          mask |= 0b100_0000_0000_0000;
        }

        if (node instanceof LocalConsumerKindNode)
        {
          mask |= 0b1000_0000_0000_0000;
        }

        if (node instanceof KeyboardInterceptKindNode)
        {
          mask |= 0b100_0000_0000_0000_0000;
        }

        if (node instanceof TraversableKind)
        {
          mask |= 0b1000_0000_0000_0000_0000;
        }

        // FocusTargetKindNode is tested twice, so such a node carries both bit 10 and bit 20.
        if (node instanceof FocusTargetKindNode)
        {
          mask |= 0b1_0000_0000_0000_0000_0000;
        }

        if (node instanceof DetachAwareKindNode)
        {
          mask |= 0b10_0000_0000_0000_0000_0000;
        }

        if (node instanceof UnplacedAwareKindNode)
        {
          mask |= 0b1000_0000_0000_0000_0000_0000;
        }

        // The mask is stored per class, so later nodes of the same class skip these tests; the
        // node's own kindSet field is not written here.
        cache.put(type, mask);
        return mask;
      }
    }
  }

  public static final int aggregateChildKinds(ModifierNode node)
  {
    // Unlike nodeKindSet, a delegating node reports its selfKindSet ORed with each delegate's
    // aggregate, recursing through nested delegating nodes.
    if (node instanceof DelegatingNode)
    {
      int kind = ((DelegatingNode)node).selfKindSet;
      for (ModifierNode p = ((DelegatingNode)node).delegate; p != null; )
      {
        kind |= aggregateChildKinds(p);
        p = p.child;
      }
      return kind;
    }
    return nodeKindSet(node);
  }

  public static final boolean hasInvalidation(int mask)
  {
    // For example, mask 0b1000_0000 gives true through the first test, while mask 0b1 gives false.
    boolean m = (mask & 0b1000_0000) != 0;
    boolean r = (mask & 0b100_0000_0000_0000_0000_0000) != 0;

    return m | r;
  }
}
