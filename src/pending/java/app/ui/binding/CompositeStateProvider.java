/*
 * Assembles a new e7.t_2 on every get call from five stored providers, so each result reflects the
 * providers' values at call time.
 */
package app.ui.binding;

public final class CompositeStateProvider implements tc.a_2 {
    public final Object firstProvider, secondProvider, settingsProvider,
            configProvider, stateProvider;

    public CompositeStateProvider(Object firstProvider, Object secondProvider, Object settingsProvider, Object configProvider,
                                  Object stateProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
    }

    @Override // tc.a_2
    public final Object get() {
        // Four providers are resolved here and each result is cast to the expected type, so a
        // provider of another type fails with ClassCastException.
        g7.a_2 firstValue = (g7.a_2) ((tc.a_2) this.firstProvider).get();
        g7.a_2 secondValue = (g7.a_2) ((tc.a_2) this.secondProvider).get();
        Object settings = ((tc.a_2) this.settingsProvider).get();
        Object config = ((tc.a_2) this.configProvider).get();
        // The last provider is handed over unresolved, as a provider rather than its value.
        tc.a_2 state = (tc.a_2) this.stateProvider;

        return new e7.t_2(firstValue, secondValue, (e7.e_2) settings, (e7.z_2) config, state);
    }
}
