/*
 * Wires screen-level ViewModel injection on top of an AppDependencies. The builder takes the
 * dependencies, and build() yields a component that wraps them in two providers. Its plus methods
 * then create an activity injector or a fragment injector for each module. Each injector builds
 * its own set of ViewModel providers once, from the parent's two providers. On every inject call
 * it assembles a class-to-provider map, wraps that map in a new ViewModelFactory, and asks a store
 * helper for a ViewModelProvider tied to its module. The screen receives that provider through a
 * helper or a setter.
 */
package injection;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.charms.BlockedUsersFragment;
import charms.BlockedUsersViewModelInjector;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;
import com.mingle.twine.activities.feedusers.FeedFilterActivity;
import com.mingle.twine.activities.feedusers.FeedFilterViewModelInjector;
import com.mingle.twine.activities.notification.NotificationsActivity;
import com.mingle.twine.activities.settings.AccountSettingsActivity;
import com.mingle.twine.activities.settings.AccountSettingsHelper;
import com.mingle.twine.activities.settings.PushNotificationConfigActivity;

import dailylikes.DailySetOfLikeViewModelInjector;

import factory.ViewModelFactory;

import app.feed.DiscoveryFilterFragment;
import app.feed.PeopleILikedFragment;
import app.feed.ViewModelBinder;
import app.feed.ViewModelInjector;

import home.HomeFragment;
import home.HomeFragmentInjector;
import home.MainTabsFragment;
import home.MainTabsViewModelAssigner;
import home.MeFragment;
import home.ViewModelAssigner;

import java.util.Map;

import app.mediaviewer.EditProfileFragment;
import app.mediaviewer.MediaStoreBinder;

import modules.ActivityModule;
import modules.ActivityViewModelStore;
import modules.FragmentModule;
import modules.FragmentViewModelStore;
import modules.ServiceViewModelStore;

import notificationcenter.NotificationsViewModelInjector;

import app.notifications.NotificationsFragment;
import notifications.NotificationsFragmentInjector;

import pushconfig.PushNotificationConfigViewModelInjector;

import app.settings.ui.AccountSettingsFragment;
import app.settings.ui.AccountSettingsFragmentInjector;
import app.settings.ui.DialogViewModelInjector;
import com.mingle.twine.fragments.settings.PushNotificationConfigFragment;

import app.user.UserManager;

import com.mingle.twine.fragments.myprofile.EditProfileBasicsFragment;
import com.mingle.twine.fragments.myprofile.EditProfileGeneralFragment;
import com.mingle.twine.fragments.myprofile.EditProfileLifestyleFragment;
import com.mingle.twine.fragments.myprofile.EditProfileRelationshipFragment;

import viewmodels.AccountSettingsViewModel;
import viewmodels.AnalyticsFactory;
import viewmodels.AppViewModel;
import viewmodels.BlockedUsersViewModel;
import viewmodels.CacheFactory;
import viewmodels.ConfigHelperFactory;
import viewmodels.ConfigManagerFactory;
import viewmodels.DailyFeedViewModel;
import viewmodels.LoggerFactory;
import viewmodels.LookingForViewModel;
import viewmodels.ModelLoaderFactory;
import viewmodels.NetworkFactory;
import viewmodels.NotificationsViewModel;
import viewmodels.PeopleILikedViewModel;
import viewmodels.PositionViewModel;
import viewmodels.ProfileActionViewModel;
import viewmodels.PushNotificationViewModel;
import viewmodels.ReporterFactory;
import viewmodels.ScheduleFactory;
import com.mingle.twine.viewmodels.EditProfileViewModel;
import com.mingle.twine.viewmodels.EncounterViewModel;
import com.mingle.twine.viewmodels.EditProfileGeneralViewModel;
import com.mingle.twine.viewmodels.ai.AboutMeGeneratorViewModel;
import com.mingle.twine.viewmodels.ai.IcebreakerGeneratorViewModel;
import viewmodels.SessionStore;
import viewmodels.SessionStoreFactory;
import viewmodels.StorageFactory;
import viewmodels.TaskRunnerFactory;
import viewmodels.UserProfileViewModel;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only nested types; callers start from builder().
 */
public final class FeatureComponentFactory {

    /**
     * Each call returns a fresh builder with no dependencies set.
     */
    public static FeatureComponentBuilder builder() {
        return new FeatureComponentBuilder();
    }

    public static final class FeatureComponentBuilder {
        private AppDependencies appModule;

        private FeatureComponentBuilder() {
        }

        /**
         * Stores the dependencies after a null check, so a null argument fails here; calling again
         * replaces the earlier value.
         */
        public FeatureComponentBuilder appComponent(AppDependencies appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public ComponentFactory build() {
            // Fails with an exception naming AppDependencies if appComponent(...) was never
            // called, before any provider is created.
            Preconditions.checkBuilderRequirement(appModule, AppDependencies.class);
            return new FeatureComponentImpl(appModule);
        }
    }

    /**
     * Activity-scoped injector: one instance per ActivityModule passed to plus, holding twelve
     * providers that all of its inject calls share.
     */
    private static final class ActivityInjectorImpl implements ActivityInjector {
        /**
         * Passed to ActivityViewModelStore on every inject, together with a freshly built factory.
         */
        private final ActivityModule activityModule;

        /**
         * Supplies the Application and UserManager providers that every factory call in
         * initProviders receives.
         */
        private final FeatureComponentImpl parentComponent;

        private final ActivityInjectorImpl self = this;

        /**
         * p1 through p12 are assigned once in initProviders and never reassigned;
         * createProviderMap registers each one under the ViewModel class of its declared type.
         */
        private Provider<ProfileActionViewModel> p1;

        private Provider<PositionViewModel> p2;

        private Provider<UserProfileViewModel> p3;

        private Provider<LookingForViewModel> p4;

        private Provider<PushNotificationViewModel> p5;

        private Provider<BlockedUsersViewModel> p6;

        private Provider<NotificationsViewModel> p7;

        private Provider<AccountSettingsViewModel> p8;

        private Provider<SessionStore> p9;

        private Provider<AppViewModel> p10;

        private Provider<PeopleILikedViewModel> p11;

        private Provider<DailyFeedViewModel> p12;

        private ActivityInjectorImpl(FeatureComponentImpl parentComponentParam,
                ActivityModule activityModuleParam) {
            // parentComponent must be set before initProviders runs, because every factory call
            // there reads its provider fields; swapping these lines would throw
            // NullPointerException.
            this.parentComponent = parentComponentParam;
            this.activityModule = activityModuleParam;
            initProviders(activityModuleParam);

        }

        private void initProviders(final ActivityModule activityModuleParam) {
            // Each factory receives the parent's Provider objects themselves, not values already
            // fetched from them.
            this.p1 = ConfigHelperFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
            // LoggerFactory, like AnalyticsFactory, ReporterFactory and StorageFactory below, gets
            // only the Application provider, not the UserManager one.
            this.p2 = LoggerFactory.create(parentComponent.applicationProvider);
            this.p3 = NetworkFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p4 = ModelLoaderFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p5 = TaskRunnerFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p6 = ScheduleFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p7 = AnalyticsFactory.create(parentComponent.applicationProvider);
            this.p8 = CacheFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p9 = SessionStoreFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p10 = ReporterFactory.create(parentComponent.applicationProvider);
            this.p11 = StorageFactory.create(parentComponent.applicationProvider);
            this.p12 = ConfigManagerFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
        }

        @Override
        public void inject(AccountSettingsActivity accountSettingsActivity) {
            injectAccountSettings2(accountSettingsActivity);
        }

        @Override
        public void inject(DailySetOfLikeActivity dailySetOfLikeActivity) {
            injectDailySetOfLike2(dailySetOfLikeActivity);
        }

        @Override
        public void inject(FeedFilterActivity feedFilterActivity) {
            injectFeedFilter2(feedFilterActivity);
        }

        @Override
        public void inject(PushNotificationConfigActivity configActivity) {
            injectPushNotificationConfig2(configActivity);
        }

        @Override
        public void inject(NotificationsActivity activity) {
            injectNotifications2(activity);
        }

        @CanIgnoreReturnValue
        private AccountSettingsActivity injectAccountSettings2(AccountSettingsActivity instance) {
            // getActivityViewModelStore builds a new map and factory for this call, so injecting
            // the same activity twice repeats that work with the same shared providers.
            AccountSettingsHelper.setViewModelFactory(instance, getActivityViewModelStore());
            return instance;
        }

        @CanIgnoreReturnValue
        private DailySetOfLikeActivity injectDailySetOfLike2(DailySetOfLikeActivity instance) {
            DailySetOfLikeViewModelInjector.inject(instance, getActivityViewModelStore());
            return instance;
        }

        @CanIgnoreReturnValue
        private FeedFilterActivity injectFeedFilter2(FeedFilterActivity instance) {
            FeedFilterViewModelInjector.injectViewModel(instance, getActivityViewModelStore());
            return instance;
        }

        @CanIgnoreReturnValue
        private NotificationsActivity injectNotifications2(NotificationsActivity instance) {
            NotificationsViewModelInjector.inject(instance, getActivityViewModelStore());
            return instance;
        }

        @CanIgnoreReturnValue
        private PushNotificationConfigActivity injectPushNotificationConfig2(PushNotificationConfigActivity instance) {
            PushNotificationConfigViewModelInjector.inject(instance, getActivityViewModelStore());
            return instance;
        }

        /**
         * Only the map and the factory are new on each call; the providers inside them are the
         * shared fields.
         */
        private ViewModelFactory createViewModelFactory() {
            return new ViewModelFactory(createProviderMap());
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> createProviderMap() {
            // Twelve entries, matching the presize of 12. The raw (Provider) casts are needed
            // because, under Java's invariant generics, a Provider<ProfileActionViewModel> is not
            // a Provider<ViewModel>. Adding a ViewModel means adding a field, an assignment in
            // initProviders and a put here, and keeping the size in step.
            return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(12).put(ProfileActionViewModel.class, (Provider) p1).put(PositionViewModel.class, (Provider) p2).put(UserProfileViewModel.class, (Provider) p3).put(LookingForViewModel.class, (Provider) p4).put(PushNotificationViewModel.class, (Provider) p5).put(BlockedUsersViewModel.class, (Provider) p6).put(NotificationsViewModel.class, (Provider) p7).put(AccountSettingsViewModel.class, (Provider) p8).put(SessionStore.class, (Provider) p9).put(AppViewModel.class, (Provider) p10).put(PeopleILikedViewModel.class, (Provider) p11).put(DailyFeedViewModel.class, (Provider) p12).build();
        }

        private ViewModelProvider getActivityViewModelStore() {
            // Pairs this injector's activity module with a fresh factory for every inject call.
            return ActivityViewModelStore.provide(activityModule, createViewModelFactory());
        }
    }

  /**
   * Fragment-scoped injector: one per FragmentModule passed to plus. It holds seventeen providers:
   * the same twelve the activity injector builds, plus five lambdas for the profile-editing,
   * encounter and AI generator ViewModels.
   */
  private static final class ServiceInjectorImpl implements ServiceInjector {
    /**
     * Passed to both FragmentViewModelStore and ServiceViewModelStore; which of the two a fragment
     * gets depends on the inject method that handles it.
     */
    private final FragmentModule serviceModule;

    private final FeatureComponentImpl parentComponent;

    private final ServiceInjectorImpl self = this;

    private Provider<ProfileActionViewModel> p1;

    private Provider<PositionViewModel> p2;

    private Provider<UserProfileViewModel> p3;

    private Provider<LookingForViewModel> p4;

    private Provider<PushNotificationViewModel> p5;

    private Provider<BlockedUsersViewModel> p6;

    private Provider<NotificationsViewModel> p7;

    private Provider<AccountSettingsViewModel> p8;

    private Provider<SessionStore> p9;

    private Provider<AppViewModel> p10;

    private Provider<PeopleILikedViewModel> p11;

    private Provider<DailyFeedViewModel> p12;

    /**
     * p13 to p17 are lambdas created in initProviders rather than providers returned by a factory.
     */
    private Provider<EditProfileViewModel> p13;

    private Provider<EncounterViewModel> p14;

    private Provider<EditProfileGeneralViewModel> p15;

    private Provider<AboutMeGeneratorViewModel> p16;

    private Provider<IcebreakerGeneratorViewModel> p17;

    private ServiceInjectorImpl(FeatureComponentImpl parentComponentParam,
        FragmentModule serviceModuleParam) {
      // As in the activity injector, parentComponent must be assigned before initProviders reads
      // its providers.
      this.parentComponent = parentComponentParam;
      this.serviceModule = serviceModuleParam;
      initProviders(serviceModuleParam);

    }

    private void initProviders(final FragmentModule serviceModuleParam) {
      this.p1 = ConfigHelperFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p2 = LoggerFactory.create(parentComponent.applicationProvider);
      this.p3 = NetworkFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p4 = ModelLoaderFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p5 = TaskRunnerFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p6 = ScheduleFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p7 = AnalyticsFactory.create(parentComponent.applicationProvider);
      this.p8 = CacheFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p9 = SessionStoreFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p10 = ReporterFactory.create(parentComponent.applicationProvider);
      this.p11 = StorageFactory.create(parentComponent.applicationProvider);
      this.p12 = ConfigManagerFactory.create(parentComponent.applicationProvider, parentComponent.configProvider);
      // No caching here: each get() constructs a new EditProfileViewModel and fetches the
      // Application again through applicationProvider, which calls AppDependencies.getApplication
      // once more.
      this.p13 = () -> new EditProfileViewModel(parentComponent.applicationProvider.get());
      // The only lambda that takes the UserManager; the other four take the Application.
      this.p14 = () -> new EncounterViewModel(parentComponent.configProvider.get());
      this.p15 = () -> new EditProfileGeneralViewModel(parentComponent.applicationProvider.get());
      this.p16 = () -> new AboutMeGeneratorViewModel(parentComponent.applicationProvider.get());
      this.p17 = () -> new IcebreakerGeneratorViewModel(parentComponent.applicationProvider.get());
    }

    @Override
    public void inject(EditProfileFragment headerFeature) {
      injectHeaderFeature2(headerFeature);
    }

    @Override
    public void inject(HomeFragment panelFeature) {
      injectPanelFeature2(panelFeature);
    }

    @Override
    public void inject(BlockedUsersFragment gridFeature) {
      injectGridFeature2(gridFeature);
    }

    @Override
    public void inject(PeopleILikedFragment menuFeature) {
      injectMenuFeature2(menuFeature);
    }

    @Override
    public void inject(NotificationsFragment formFeature) {
      injectFormFeature2(formFeature);
    }

    @Override
    public void inject(MeFragment sheetFeature) {
      injectSheetFeature2(sheetFeature);
    }

    @Override
    public void inject(MainTabsFragment listFeature) {
      injectListFeature2(listFeature);
    }

    @Override
    public void inject(DiscoveryFilterFragment cardFeature) {
      injectCardFeature2(cardFeature);
    }

    @Override
    public void inject(PushNotificationConfigFragment dialogFeature) {
      injectDialogFeature2(dialogFeature);
    }

    @Override
    public void inject(AccountSettingsFragment recordFeature) {
      injectRecordFeature2(recordFeature);
    }

    @CanIgnoreReturnValue
    private EditProfileFragment injectHeaderFeature2(EditProfileFragment instance) {
      // Uses the service store, as do the HomeFragment, BlockedUsersFragment, PeopleILikedFragment
      // and MainTabsFragment helpers; every other fragment gets the fragment store.
      MediaStoreBinder.setStore(instance, getServiceViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private HomeFragment injectPanelFeature2(HomeFragment instance) {
      HomeFragmentInjector.setOwner(instance, getServiceViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private BlockedUsersFragment injectGridFeature2(BlockedUsersFragment instance) {
      BlockedUsersViewModelInjector.inject(instance, getServiceViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private PeopleILikedFragment injectMenuFeature2(PeopleILikedFragment instance) {
      ViewModelBinder.bindViewModel(instance, getServiceViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private NotificationsFragment injectFormFeature2(NotificationsFragment instance) {
      // This helper and the four that follow use getViewModelStore, backed by
      // FragmentViewModelStore rather than ServiceViewModelStore.
      NotificationsFragmentInjector.inject(instance, getViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private MeFragment injectSheetFeature2(MeFragment instance) {
      ViewModelAssigner.setViewModel(instance, getViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private MainTabsFragment injectListFeature2(MainTabsFragment instance) {
      MainTabsViewModelAssigner.setViewModel(instance, getServiceViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private DiscoveryFilterFragment injectCardFeature2(DiscoveryFilterFragment instance) {
      ViewModelInjector.injectViewModel(instance, getViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private PushNotificationConfigFragment injectDialogFeature2(PushNotificationConfigFragment instance) {
      DialogViewModelInjector.injectViewModelFactory(instance, getViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private AccountSettingsFragment injectRecordFeature2(AccountSettingsFragment instance) {
      AccountSettingsFragmentInjector.injectViewModelFactory(instance, getViewModelStore());
      return instance;
    }

    /** The profile editor's screens get the fragment store's provider. */
    @Override
    public void inject(com.mingle.twine.fragments.myprofile.EditProfileFragment fragment) {
      // These eight overloads skip a helper and pass the provider straight to the fragment's own
      // setter.
      fragment.setViewModelProvider(getViewModelStore());
    }

    @Override
    public void inject(EditProfileBasicsFragment fragment) {
      fragment.setViewModelProvider(getViewModelStore());
    }

    @Override
    public void inject(EditProfileGeneralFragment fragment) {
      fragment.setViewModelProvider(getViewModelStore());
    }

    @Override
    public void inject(EditProfileLifestyleFragment fragment) {
      fragment.setViewModelProvider(getViewModelStore());
    }

    @Override
    public void inject(EditProfileRelationshipFragment fragment) {
      fragment.setViewModelProvider(getViewModelStore());
    }

    @Override
    public void inject(com.mingle.twine.fragments.ai.AboutMeGeneratorFragment fragment) {
      // The AI generator and encounter fragments follow the same pattern; each call again builds a
      // new seventeen-entry map and factory.
      fragment.setViewModelProvider(getViewModelStore());
    }

    @Override
    public void inject(com.mingle.twine.fragments.ai.IcebreakerGeneratorFragment fragment) {
      fragment.setViewModelProvider(getViewModelStore());
    }

    @Override
    public void inject(com.mingle.twine.fragments.EncounterFragment fragment) {
      fragment.setViewModelProvider(getViewModelStore());
    }

    /**
     * Same per-call construction as in the activity injector: the map and factory are new, the
     * providers are the shared fields.
     */
    private ViewModelFactory createViewModelFactory() {
      return new ViewModelFactory(createProviderMap());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> createProviderMap() {
      // Same twelve entries in the same order as the activity map, followed by the five lambda
      // providers, with a presize of 17 to match.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(17).put(ProfileActionViewModel.class, (Provider) p1).put(PositionViewModel.class, (Provider) p2).put(UserProfileViewModel.class, (Provider) p3).put(LookingForViewModel.class, (Provider) p4).put(PushNotificationViewModel.class, (Provider) p5).put(BlockedUsersViewModel.class, (Provider) p6).put(NotificationsViewModel.class, (Provider) p7).put(AccountSettingsViewModel.class, (Provider) p8).put(SessionStore.class, (Provider) p9).put(AppViewModel.class, (Provider) p10).put(PeopleILikedViewModel.class, (Provider) p11).put(DailyFeedViewModel.class, (Provider) p12).put(EditProfileViewModel.class, (Provider) p13).put(EncounterViewModel.class, (Provider) p14).put(EditProfileGeneralViewModel.class, (Provider) p15).put(AboutMeGeneratorViewModel.class, (Provider) p16).put(IcebreakerGeneratorViewModel.class, (Provider) p17).build();
    }

    private ViewModelProvider getViewModelStore() {
      // Fragment-store variant, used by most of this injector's inject methods.
      return FragmentViewModelStore.provide(serviceModule, createViewModelFactory());
    }

    private ViewModelProvider getServiceViewModelStore() {
      // Service-store variant; it receives the same module as the fragment-store variant and its
      // own freshly built factory.
      return ServiceViewModelStore.provide(serviceModule, createViewModelFactory());
    }
  }

  /**
   * Root of the feature graph: holds two providers over the AppDependencies and passes itself to
   * each injector, which reads those providers directly.
   */
  private static final class FeatureComponentImpl implements ComponentFactory {
    private final FeatureComponentImpl self = this;

    /**
     * Calls AppDependencies.getApplication on every get(); nothing is cached at this level.
     */
    private Provider<Application> applicationProvider;

    /**
     * Whether calls share one UserManager depends on the AppDependencies implementation; the one
     * from AppComponentFactory returns a memoized instance.
     */
    private Provider<UserManager> configProvider;

    private FeatureComponentImpl(AppDependencies appModuleParam) {
      initialize(appModuleParam);

    }

    private void initialize(final AppDependencies appModuleParam) {
      // Only wraps the dependencies, so building the component never calls getApplication or
      // getAppConfig.
      this.applicationProvider = new ApplicationProvider(appModuleParam);
      this.configProvider = new AppConfigProvider(appModuleParam);
    }

    @Override
    public ServiceInjector plus(FragmentModule module) {
      // Throws NullPointerException for a null module before any injector is built; the returned
      // value is not needed, only the check.
      Preconditions.checkNotNull(module);
    // Each call builds a new injector with its own providers, so two calls with the same module do
    // not share them.
    return new ServiceInjectorImpl(self, module);
  }

  @Override
  public ActivityInjector plus(ActivityModule module) {
      Preconditions.checkNotNull(module);
    // Same rule for activities: a fresh injector and provider set per call.
    return new ActivityInjectorImpl(self, module);
  }

    /**
     * Holds no value of its own: every get() calls appModule.getAppConfig() again and passes the
     * result through Preconditions.checkNotNullFromComponent.
     */
    private static final class AppConfigProvider implements Provider<UserManager> {
      private final AppDependencies appModule;

      AppConfigProvider(AppDependencies appModuleParam) {
        this.appModule = appModuleParam;
      }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNullFromComponent(appModule.getAppConfig());
    }
  }

    /**
     * Counterpart of AppConfigProvider for the Application: stores no value, and each get()
     * performs a new lookup and null check.
     */
    private static final class ApplicationProvider implements Provider<Application> {
      private final AppDependencies appModule;

      ApplicationProvider(AppDependencies appModuleParam) {
        this.appModule = appModuleParam;
      }

    @Override
    public Application get() {
      // checkNotNullFromComponent throws if the dependency returns null, so a missing Application
      // surfaces when get() is called rather than when the component is built.
      return Preconditions.checkNotNullFromComponent(appModule.getApplication());
    }
  }
  }
}
