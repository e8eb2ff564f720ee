package xxx.yyy.zzz.event;

public class OnReq123uestPopupView34DismissEvent {
}
