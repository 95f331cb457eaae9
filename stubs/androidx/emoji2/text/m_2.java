// Stand-in for the R8 helper androidx.emoji2.text.m_2: a Runnable merged into that package; kind 2
// posts a ReturnGenerateTabBean's prompt and style events once the generate tab is showing.
package androidx.emoji2.text;

import com.example.aiart.ui.inspiration.generate.ReturnGenerateTabBean;

import org.greenrobot.eventbus.EventBus;

public final class m_2 implements Runnable {
    private final Object target;
    private final int kind;

    public m_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ReturnGenerateTabBean bean = (ReturnGenerateTabBean) target;
            EventBus.getDefault().post(bean.getTryAPromptEvent());
            EventBus.getDefault().post(bean.getTryAStyleEvent());
        }
    }
}
