/*
 * An ObjectBox entity for a message that may offer up to three optional reply buttons, with its
 * state kept as a short status code string that the is checks compare against. Ordering uses
 * timestamp, which save sets to the current time just before storing the row, while equality and
 * hashing use only id. duplicate copies every field into a new object, and clone does the same but
 * replaces status with the string form of a MessageStatus.
 */
package es.zalreto.xproject.objectbox.model

import io.objectbox.Box
import io.objectbox.annotation.Entity
import java.io.Serializable
import unnamed.ErrorLogger
import com.google.firebase.firestore.Exclude
import unnamed.MessageStatus
import unnamed.ObjectBoxManager

@Entity
data class CbMessageBox(
    @field:Exclude var id:Long = 0,
    var uuid:String? = null,
    var message: String = "",
    var yesButton:String?	= null,
    var noButton:String?	= null,
    var othersButton:String?	= null,
    var createTimestamp: Long = 0,
    var replyTimestamp: Long = 0,
    var timestamp: Long = 0,
    var status: String = "NULL",
    var answer:String? = null
)
	: Serializable, Comparable<CbMessageBox?> {
	/**
	 * Ascending by timestamp; a null other ranks below this, so in a sort nulls come first.
	 */
	override fun compareTo(other: CbMessageBox?): Int {
		if(other == null) return 1
		return timestamp.compareTo(other.timestamp)
	}

	fun hasQuestions() = hasNoButton() || hasYesButton() || hasOthersButton()

	/**
	 * Exclude keeps these status getters from being written as Firestore fields.
	 */
	@Exclude
    fun isPending() = "INIT" == status

	@Exclude
    fun isSent() = "ENVI" == status

	@Exclude
    fun isSending() = "PENV" == status

	@Exclude
    fun isShown() = "SHOWN" == status

	@Exclude
    fun isFinalStatus() = "FIN" == status

	fun hasYesButton() = yesButton != null

	fun hasNoButton() = noButton != null

	fun hasOthersButton() = othersButton != null

	/**
	 * Needs a positive replyTimestamp too: answer "yes" with replyTimestamp 0 gives false.
	 */
	fun hasAnswer() = answer != null && replyTimestamp>0

	/**
	 * The copy keeps the same id, so it equals the original.
	 */
	fun duplicate() =
	        CbMessageBox(
		        this.id,
		        this.uuid,
		        this.message,
		        this.yesButton,
		        this.noButton,
		        this.othersButton,
		        this.createTimestamp,
		        this.replyTimestamp,
		        this.timestamp,
		        this.status,
		        this.answer
	        )

	fun clone(status: MessageStatus) = duplicate().apply {
		this.status = status.toString()
	}

	/**
	 * timestamp is overwritten on every save, so ordering follows the last save time rather than
	 * createTimestamp. Any failure is logged and not rethrown, so the caller is not told.
	 */
	fun save() {
		try{
			val box:Box<CbMessageBox> = ObjectBoxManager.database.boxFor(CbMessageBox::class.java)
			this.timestamp = System.currentTimeMillis()
			box.put(this)
		} catch (ex:Exception) {
			ErrorLogger.logException(ex,"unable to put ","CbMessageBoxDao")
		}
	}

	// Two messages are the same when they share the same id
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as CbMessageBox
		return id == other.id
	}

	/**
	 * Unsaved messages all have id 0, so they equal each other until ObjectBox assigns ids on put.
	 */
	override fun hashCode(): Int = id.hashCode()

	override fun toString(): String =
		"CbMessageBox(answer=$answer, id=$id, status='$status', uuid=$uuid)"
}
