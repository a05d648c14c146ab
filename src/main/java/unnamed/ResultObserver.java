package unnamed;

/**
 * Результат каких-то операций, обработка результатов.
 * @param <T> Тип ответа
 */
public interface ResultObserver<T> {

    /**
     * Получен результат.
     * @param data результат.
     */
    void onNext(T data);

    /**
     * Ошибка
     * @param e ошибка.
     */
    void onError(Throwable e);

    /**
     * Операция завершена.
     */
    void onComplete();
}
