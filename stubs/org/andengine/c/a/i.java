// Stand-in for the engine's IEntityModifier.IEntityModifierListener (obfuscated name kept).
package org.andengine.c.a;

import org.andengine.c.c_2;
import org.andengine.e.i.d;

// The engine calls b(..) when a modifier starts and a(..) when it finishes. Implementers override
// either the (IModifier, Object) or the (IModifier<IEntity>, IEntity) shape, so both exist.
@SuppressWarnings({"rawtypes", "unchecked"})
public interface i {
    default void a(d modifier, Object item) {
        a((d<c_2>) modifier, (c_2) item);
    }

    default void a(d<c_2> modifier, c_2 item) {
    }

    default void b(d modifier, Object item) {
        b((d<c_2>) modifier, (c_2) item);
    }

    default void b(d<c_2> modifier, c_2 item) {
    }
}
