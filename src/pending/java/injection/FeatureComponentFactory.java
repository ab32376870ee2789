package injection;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.charms.BlockedUsersFragment;
import charms.BlockedUsersViewModelInjector;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;
import com.mingle.twine.activities.feedusers.FeedFilterActivity;
import com.mingle.twine.activities.feedusers.FeedFilterViewModelInjector;
import com.mingle.twine.activities.notification.NotificationsActivity;
import com.mingle.twine.activities.settings.AccountSettingsActivity;
import com.mingle.twine.activities.settings.AccountSettingsViewModelInjector;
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
import app.settings.ui.PushNotificationFragment;

import app.user.UserManager;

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
import viewmodels.SessionStore;
import viewmodels.SessionStoreFactory;
import viewmodels.StorageFactory;
import viewmodels.TaskRunnerFactory;
import viewmodels.UserProfileViewModel;

import x8.w_2;

/**
 * Builds a ComponentFactory from AppDependencies. Every injector it creates reads the parent's
 * applicationProvider and configProvider and builds its own twelve view-model entries.
 */
public final class FeatureComponentFactory {

    public static FeatureComponentBuilder builder() {
        return new FeatureComponentBuilder();
    }

    public static final class FeatureComponentBuilder {
        private AppDependencies appModule;

        private FeatureComponentBuilder() {
        }

        public FeatureComponentBuilder setAppModule(AppDependencies appModule) {
            this.appModule = cj.b_2.b(appModule);
            return this;
        }

        /**
         * Nothing is read from appModule here; the two providers call its getters only when get()
         * is invoked.
         */
        public ComponentFactory build() {
            cj.b_2.a(appModule, AppDependencies.class);
            return new FeatureComponentImpl(appModule);
        }
    }

    /**
     * One instance per createActivityInjector call; activityModule is kept for building each
     * view-model store.
     */
    private static final class ActivityInjectorImpl implements ActivityInjector {
        private final ActivityModule activityModule;

        private final FeatureComponentImpl parentComponent;

        private final ActivityInjectorImpl self = this;

        private pk.a_2<ProfileActionViewModel> p1;

        private pk.a_2<PositionViewModel> p2;

        private pk.a_2<UserProfileViewModel> p3;

        private pk.a_2<LookingForViewModel> p4;

        private pk.a_2<PushNotificationViewModel> p5;

        private pk.a_2<BlockedUsersViewModel> p6;

        private pk.a_2<NotificationsViewModel> p7;

        private pk.a_2<AccountSettingsViewModel> p8;

        private pk.a_2<SessionStore> p9;

        private pk.a_2<AppViewModel> p10;

        private pk.a_2<PeopleILikedViewModel> p11;

        private pk.a_2<DailyFeedViewModel> p12;

        private ActivityInjectorImpl(FeatureComponentImpl parentComponentParam,
                ActivityModule activityModuleParam) {
            this.parentComponent = parentComponentParam;
            this.activityModule = activityModuleParam;
            initProviders(activityModuleParam);

        }

        /**
         * Reads parentComponent, so the constructor must assign it before this runs. The p-fields
         * follow the order of the pairs in createProviderMap: p1 goes with
         * ProfileActionViewModel.class, p12 with DailyFeedViewModel.class. Factory names do not
         * follow the view model types, so match by field, not by name.
         */
        private void initProviders(final ActivityModule activityModuleParam) {
            this.p1 = ConfigHelperFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
            // LoggerFactory, AnalyticsFactory, ReporterFactory and StorageFactory take only
            // applicationProvider; the rest also take configProvider.
            this.p2 = LoggerFactory.newInstance(parentComponent.applicationProvider);
            this.p3 = NetworkFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p4 = ModelLoaderFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p5 = TaskRunnerFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p6 = ScheduleFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p7 = AnalyticsFactory.newInstance(parentComponent.applicationProvider);
            this.p8 = CacheFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p9 = SessionStoreFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
            this.p10 = ReporterFactory.newInstance(parentComponent.applicationProvider);
            this.p11 = StorageFactory.newInstance(parentComponent.applicationProvider);
            this.p12 = ConfigManagerFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
        }

        @Override
        public void injectAccountSettings(AccountSettingsActivity accountSettingsActivity) {
            injectAccountSettings2(accountSettingsActivity);
        }

        @Override
        public void injectDailySetOfLike(DailySetOfLikeActivity dailySetOfLikeActivity) {
            injectDailySetOfLike2(dailySetOfLikeActivity);
        }

        @Override
        public void injectFeedFilter(FeedFilterActivity feedFilterActivity) {
            injectFeedFilter2(feedFilterActivity);
        }

        @Override
        public void injectPushNotificationConfig(PushNotificationConfigActivity configActivity) {
            injectPushNotificationConfig2(configActivity);
        }

        @Override
        public void injectNotifications(NotificationsActivity activity) {
            injectNotifications2(activity);
        }

        @CanIgnoreReturnValue
        private AccountSettingsActivity injectAccountSettings2(AccountSettingsActivity instance) {
            AccountSettingsViewModelInjector.inject(instance, getActivityViewModelStore());
            return instance;
        }

        @CanIgnoreReturnValue
        private DailySetOfLikeActivity injectDailySetOfLike2(DailySetOfLikeActivity instance) {
            DailySetOfLikeViewModelInjector.inject(instance, getActivityViewModelStore());
            return instance;
        }

        @CanIgnoreReturnValue
        private FeedFilterActivity injectFeedFilter2(FeedFilterActivity instance) {
            FeedFilterViewModelInjector.inject(instance, getActivityViewModelStore());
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
         * A new factory on every call, built from a freshly assembled pair list.
         */
        private ViewModelFactory createViewModelFactory() {
            return new ViewModelFactory(createProviderMap());
        }

        /**
         * The 12 matches the twelve pairs chained after it. The same list is written out again in
         * ServiceInjectorImpl, so a view model added here must also be added there, with its field
         * and initProviders line.
         */
        private Map<Class<? extends ViewModel>, pk.a_2<ViewModel>> createProviderMap() {
            return w_2.<Class<? extends ViewModel>, pk.a_2<ViewModel>>d(12).d(ProfileActionViewModel.class, p1).d(PositionViewModel.class, p2).d(UserProfileViewModel.class, p3).d(LookingForViewModel.class, p4).d(PushNotificationViewModel.class, p5).d(BlockedUsersViewModel.class, p6).d(NotificationsViewModel.class, p7).d(AccountSettingsViewModel.class, p8).d(SessionStore.class, p9).d(AppViewModel.class, p10).d(PeopleILikedViewModel.class, p11).d(DailyFeedViewModel.class, p12).a();
        }

        /**
         * Every injection builds a new ViewModelFactory and a new pair list, so nothing is shared
         * between two inject calls.
         */
        private androidx.lifecycle.k0_2 getActivityViewModelStore() {
            return ActivityViewModelStore.provide(activityModule, createViewModelFactory());
        }
    }

  /**
   * Injects the ten fragment types of ServiceInjector, each with a store built from serviceModule
   * through one of the two store methods below.
   */
  private static final class ServiceInjectorImpl implements ServiceInjector {
    private final FragmentModule serviceModule;

    private final FeatureComponentImpl parentComponent;

    private final ServiceInjectorImpl self = this;

    private pk.a_2<ProfileActionViewModel> p1;

    private pk.a_2<PositionViewModel> p2;

    private pk.a_2<UserProfileViewModel> p3;

    private pk.a_2<LookingForViewModel> p4;

    private pk.a_2<PushNotificationViewModel> p5;

    private pk.a_2<BlockedUsersViewModel> p6;

    private pk.a_2<NotificationsViewModel> p7;

    private pk.a_2<AccountSettingsViewModel> p8;

    private pk.a_2<SessionStore> p9;

    private pk.a_2<AppViewModel> p10;

    private pk.a_2<PeopleILikedViewModel> p11;

    private pk.a_2<DailyFeedViewModel> p12;

    private ServiceInjectorImpl(FeatureComponentImpl parentComponentParam,
        FragmentModule serviceModuleParam) {
      this.parentComponent = parentComponentParam;
      this.serviceModule = serviceModuleParam;
      initProviders(serviceModuleParam);

    }

    /**
     * Same ordering rule as in ActivityInjectorImpl: parentComponent must be assigned before this
     * reads its providers.
     */
    private void initProviders(final FragmentModule serviceModuleParam) {
      this.p1 = ConfigHelperFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p2 = LoggerFactory.newInstance(parentComponent.applicationProvider);
      this.p3 = NetworkFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p4 = ModelLoaderFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p5 = TaskRunnerFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p6 = ScheduleFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p7 = AnalyticsFactory.newInstance(parentComponent.applicationProvider);
      this.p8 = CacheFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p9 = SessionStoreFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
      this.p10 = ReporterFactory.newInstance(parentComponent.applicationProvider);
      this.p11 = StorageFactory.newInstance(parentComponent.applicationProvider);
      this.p12 = ConfigManagerFactory.newInstance(parentComponent.applicationProvider, parentComponent.configProvider);
    }

    @Override
    public void injectHeaderFeature(EditProfileFragment headerFeature) {
      injectHeaderFeature2(headerFeature);
    }

    @Override
    public void injectPanelFeature(HomeFragment panelFeature) {
      injectPanelFeature2(panelFeature);
    }

    @Override
    public void injectGridFeature(BlockedUsersFragment gridFeature) {
      injectGridFeature2(gridFeature);
    }

    @Override
    public void injectMenuFeature(PeopleILikedFragment menuFeature) {
      injectMenuFeature2(menuFeature);
    }

    @Override
    public void injectFormFeature(NotificationsFragment formFeature) {
      injectFormFeature2(formFeature);
    }

    @Override
    public void injectSheetFeature(MeFragment sheetFeature) {
      injectSheetFeature2(sheetFeature);
    }

    @Override
    public void injectListFeature(MainTabsFragment listFeature) {
      injectListFeature2(listFeature);
    }

    @Override
    public void injectCardFeature(DiscoveryFilterFragment cardFeature) {
      injectCardFeature2(cardFeature);
    }

    @Override
    public void injectDialogFeature(PushNotificationFragment dialogFeature) {
      injectDialogFeature2(dialogFeature);
    }

    @Override
    public void injectRecordFeature(AccountSettingsFragment recordFeature) {
      injectRecordFeature2(recordFeature);
    }

    @CanIgnoreReturnValue
    private EditProfileFragment injectHeaderFeature2(EditProfileFragment instance) {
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
    private PushNotificationFragment injectDialogFeature2(PushNotificationFragment instance) {
      DialogViewModelInjector.injectViewModelFactory(instance, getViewModelStore());
      return instance;
    }

    @CanIgnoreReturnValue
    private AccountSettingsFragment injectRecordFeature2(AccountSettingsFragment instance) {
      AccountSettingsFragmentInjector.injectViewModelFactory(instance, getViewModelStore());
      return instance;
    }

    private ViewModelFactory createViewModelFactory() {
      return new ViewModelFactory(createProviderMap());
    }

    private Map<Class<? extends ViewModel>, pk.a_2<ViewModel>> createProviderMap() {
      return w_2.<Class<? extends ViewModel>, pk.a_2<ViewModel>>d(12).d(ProfileActionViewModel.class, p1).d(PositionViewModel.class, p2).d(UserProfileViewModel.class, p3).d(LookingForViewModel.class, p4).d(PushNotificationViewModel.class, p5).d(BlockedUsersViewModel.class, p6).d(NotificationsViewModel.class, p7).d(AccountSettingsViewModel.class, p8).d(SessionStore.class, p9).d(AppViewModel.class, p10).d(PeopleILikedViewModel.class, p11).d(DailyFeedViewModel.class, p12).a();
    }

    /**
     * Used for NotificationsFragment, MeFragment, DiscoveryFilterFragment,
     * PushNotificationFragment and AccountSettingsFragment; moving a fragment to the other store
     * changes which provide method receives serviceModule.
     */
    private androidx.lifecycle.k0_2 getViewModelStore() {
      return FragmentViewModelStore.provide(serviceModule, createViewModelFactory());
    }

    /**
     * Used for EditProfileFragment, HomeFragment, BlockedUsersFragment, PeopleILikedFragment and
     * MainTabsFragment.
     */
    private androidx.lifecycle.k0_2 getServiceViewModelStore() {
      return ServiceViewModelStore.provide(serviceModule, createViewModelFactory());
    }
  }

  /**
   * self is this; it is handed to each injector so the injector can read applicationProvider and
   * configProvider.
   */
  private static final class FeatureComponentImpl implements ComponentFactory {
    private final FeatureComponentImpl self = this;

    private pk.a_2<Application> applicationProvider;

    private pk.a_2<UserManager> configProvider;

    private FeatureComponentImpl(AppDependencies appModuleParam) {
      initialize(appModuleParam);

    }

    /**
     * Only wraps appModuleParam; no getter of AppDependencies is called during construction.
     */
    private void initialize(final AppDependencies appModuleParam) {
      this.applicationProvider = new ApplicationProvider(appModuleParam);
      this.configProvider = new AppConfigProvider(appModuleParam);
    }

    @Override
    public ServiceInjector createServiceInjector(FragmentModule module) {
      cj.b_2.b(module);
    return new ServiceInjectorImpl(self, module);
  }

  @Override
  public ActivityInjector createActivityInjector(ActivityModule module) {
      cj.b_2.b(module);
    return new ActivityInjectorImpl(self, module);
  }

    /**
     * Holds no value of its own: every get() calls appModule.getAppConfig() again and passes the
     * result through cj.b_2.c.
     */
    private static final class AppConfigProvider implements pk.a_2<UserManager> {
      private final AppDependencies appModule;

      AppConfigProvider(AppDependencies appModuleParam) {
        this.appModule = appModuleParam;
      }

    @Override
    public UserManager get() {
      return cj.b_2.c(appModule.getAppConfig());
    }
  }

    /**
     * Every get() calls appModule.getApplication() again; in AppComponentFactory that calls
     * ApplicationModule.provideApplication each time.
     */
    private static final class ApplicationProvider implements pk.a_2<Application> {
      private final AppDependencies appModule;

      ApplicationProvider(AppDependencies appModuleParam) {
        this.appModule = appModuleParam;
      }

    @Override
    public Application get() {
      return cj.b_2.c(appModule.getApplication());
    }
  }
  }
}
