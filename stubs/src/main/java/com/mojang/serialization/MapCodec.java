// Stands in for DataFixerUpper's map codec, for unit values only.
package com.mojang.serialization;

import java.util.function.Supplier;

public interface MapCodec<A> {
	A decodeUnit();

	static <A> MapCodec<A> unit(Supplier<A> value) {
		return value::get;
	}
}
