package com.cylatra.settings;

/**
 * Settings option super class.
 *
 * @param <T> value type
 * @param <E> display the value type
 *
 */
abstract class Option<T, E> {

	/**
	 * Passed to listeners on every change. The registry passes its map key here, so name and key
	 * match.
	 */
	private String name;
    /**
     * The Option value.
     */
    private T value;

	/**
	 * Null until setDependencies is called.
	 */
	private ActorDetails dependencies;

    /**
     * The number of available values.
     */
    private int state;

    /**
     * Constructor.
     */
    Option(String name, T initialValue, int numberOfValues) {
		this.name = name;
        this.value = initialValue;
        // For index options the value should stay below this count. String options pass 0 or 1 and
        // do not use it.
        this.state = numberOfValues;
    }

    /**
     * Sets the number of available values.
     *
     * @param state number of available values
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Gets the number of available values.
     *
     * @return number of available values
     */
    public int getState() {
        return state;
    }

	/**
	 * Get the option name.
	 *
	 * @return String
	 */
	public String getName() {
		return name;
	}

    /**
     * Gets the value.
     *
     * @return the value
     */
    public T getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value the value
     */
    public void setValue(T value) {
        this.value = value;
    }

	/**
	 * Get the option dependencies.
	 *
	 * @return ActorDetails
	 */
	public ActorDetails getDependencies() {
		return dependencies;
	}

	/**
	 * Set the option dependencies.
	 *
	 * @param names String[]
	 *
	 * @return Option
	 */
	protected Option<T, E> setDependencies(String... names) {
		// Replaces any earlier dependencies instead of adding to them, and returns this so calls
		// can be chained.
		dependencies = new ActorDetails(names);
		return this;
	}

    /**
     * Gets the parsed and user-readable value.
     *
     * @return the value
     */
    public abstract E getDisplayValue();
}
