package ar.com.velnobex.g2k;

/** Otro nombre de E (EntornoAccessor.recStr). */
public final class EntornoAccessor extends E {
}
