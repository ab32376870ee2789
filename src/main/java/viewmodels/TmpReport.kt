package viewmodels
import com.mingle.twine.models.ReportReason
class TmpCfg { val inboxReasons: List<ReportReason> = emptyList(); val feedReasons: List<ReportReason> = emptyList() }
class TmpSes { val reportConfig = TmpCfg() }
val app.prefs.SessionManager.session: TmpSes get() = TmpSes()
fun com.mingle.inbox.services.InboxService.reportInbox(a: Long, b: String?, c: String?, d: String?, e: String): io.reactivex.Completable = io.reactivex.Completable.complete()
