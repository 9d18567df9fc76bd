package com.dorsavia.design.components.text;

/**
 * Closed set of field states, each a singleton with a fixed name string.
 */
public abstract class FieldState {

	public static final class Default extends FieldState {

		public static final Default INSTANCE = new Default();

		/**
		 * The name is an exact, case-sensitive identifier; renaming it changes every value that
		 * matches on it.
		 */
		public static final String name = "default";

		@Override
		public final String getName() {
			return name;
		}
	}

	public static final class Disabled extends FieldState {

		public static final Disabled INSTANCE = new Disabled();

		public static final String name = "disabled";

		@Override
		public final String getName() {
			return name;
		}
	}

	public static final class Error extends FieldState {

		public static final Error INSTANCE = new Error();

		public static final String name = "error";

		@Override
		public final String getName() {
			return name;
		}
	}

	public static final class ReadOnly extends FieldState {

		public static final ReadOnly INSTANCE = new ReadOnly();

		/**
		 * Camel case, unlike the other names, which are single lowercase words.
		 */
		public static final String name = "readOnly";

		@Override
		public final String getName() {
			return name;
		}
	}

	public abstract String getName();
}
