/*
 * Task that, when run in its call's context, sends a status together with a new empty
 * ResponseMessage through an EnumSerializerFactory. Each of the two constructors records in state
 * which kind of call created the task.
 */
package unnamed;

public final class CallbackTask extends ContextTask {
   public final int state;
   public final EnumSerializerFactory serializer;
   public final GrpcStatus status;

   public CallbackTask(DelegatingCall call, EnumSerializerFactory serializer, GrpcStatus status) {
      super(call.context, 1);
      this.state = 1;
      this.serializer = serializer;
      this.status = status;
   }

   public CallbackTask(PendingCall call, EnumSerializerFactory serializer, GrpcStatus status) {
      super(call.context, 1);
      this.state = 0;
      this.serializer = serializer;
      this.status = status;
   }

   @Override
   public final void runInContext() {
      // State 0 comes from the PendingCall constructor and 1 from the DelegatingCall one. Both
      // branches build a fresh ResponseMessage and call sendStatus the same way.
      switch(this.state) {
      case 0:
         ResponseMessage message = new ResponseMessage();
         this.serializer.sendStatus(this.status, message);
         return;
      default:
         ResponseMessage defaultMessage = new ResponseMessage();
         this.serializer.sendStatus(this.status, defaultMessage);
      }
   }
}
