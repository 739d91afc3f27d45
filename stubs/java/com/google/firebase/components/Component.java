// Stand-in for Firebase's Component: builder(type) makes its Builder; the builder's type = the kind
// (1 = a member of a set), factory(factory) sets the factory, build() makes the component.
package com.google.firebase.components;

public final class Component<T> {

    public static final class Builder<T> {
        public final Class<T> providedInterface;
        public int type;
        private FixedValueFactory factory;

        Builder(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        public Builder<T> factory(FixedValueFactory factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(providedInterface, type, factory);
        }
    }

    public final Class<T> providedInterface;
    public final int type;
    public final FixedValueFactory factory;

    private Component(Class<T> providedInterface, int type, FixedValueFactory factory) {
        this.providedInterface = providedInterface;
        this.type = type;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> providedInterface) {
        return new Builder<>(providedInterface);
    }
}
